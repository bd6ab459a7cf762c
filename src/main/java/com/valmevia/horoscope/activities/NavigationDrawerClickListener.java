package com.valmevia.horoscope.activities;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmevia.horoscope.R;

class NavigationDrawerClickListener implements View.OnClickListener {

    final MainActivity activity;

    NavigationDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the toggle shows the drawer indicator, the drawer opens from the start edge; otherwise the tap
        // acts as back navigation.
        if (activity.drawerToggle.isDrawerIndicatorEnabled()) {
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            drawer.openDrawer(GravityCompat.START);
        } else {
            activity.onBackPressed();
        }
    }

}
