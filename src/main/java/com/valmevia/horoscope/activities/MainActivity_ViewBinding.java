/*
 * Binds eight view fields of a MainActivity to views found by id inside a given source view, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when a view is missing or of
 * another type, naming the quoted field in its message.
 */
package com.valmevia.horoscope.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.valmevia.horoscope.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * source must be the inflated layout holding all eight ids; all binding happens here in the
   * constructor.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_activity_frame_layout = Utils.findRequiredViewAsType(source, R.id.main_activity_frame_layout, "field 'main_activity_frame_layout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_image_title = Utils.findRequiredViewAsType(source, R.id.toolbar_image_title, "field 'toolbar_image_title'", LinearLayout.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigation_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigation_view'", NavigationView.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativelayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  /**
   * Clears every bound field; a second call throws, as the bindings are already gone.
   */
  @Override
  public void unbind() {
    // The target is read into a local and the binding's reference dropped before the fields are
    // nulled, so any later unbind finds null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields the constructor set.
    target.main_activity_frame_layout = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.toolbar_image_title = null;
    target.drawer_layout = null;
    target.navigation_view = null;
    target.relativeLayoutMain = null;
    target.mAdView = null;
  }
}
