package com.valmevia.horoscope.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of every screen; reaches the hosting activity through HostCallbacks. The boolean hooks
 * are overridden by screens that differ from the default.
 */
public class BaseFragment extends Fragment {

    /**
     * Casts on every call. A host that does not implement HostCallbacks throws ClassCastException,
     * and before attach getActivity() is null, so these helpers need an attached fragment.
     */
    private HostCallbacks host() {
        return (HostCallbacks) getActivity();
    }

    /**
     * Opens another screen by its simple class name.
     */
    public void showFragment(String fragmentName, boolean addToBackStack, Bundle bundle) {
        host().requestFragment(fragmentName, addToBackStack, bundle);
    }

    /**
     * A null or empty title shows the image title.
     */
    public void setToolbarTitle(String title) {
        host().updateToolbarTitle(title);
    }

    public void setDrawerEnabled(boolean isEnabled) {
        host().setDrawerEnabled(isEnabled);
    }

    public void showBackButton() {
        host().showBackIndicator();
    }

    /**
     * Puts the drawer indicator back in place of the back arrow.
     */
    public void hideBackButton() {
        host().showDrawerIndicator();
    }

    /**
     * Needs an AppCompatActivity host that has a support action bar; without one the cast or the
     * show/hide call fails.
     */
    public void setActionBarVisible(boolean isVisible) {
        if (isVisible) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    /**
     * Asks the activity to rebuild its options menu.
     */
    public void refreshMenu() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Reloads the screen's content from data; a screen with nothing to reload keeps this empty one.
     */
    public void refresh(Bundle data) {
    }

    /**
     * Updates the summary lines shown under settings; empty unless a screen has them to update.
     */
    public void refreshSummaries() {
    }

    /**
     * Called by the activity before its own back handling; true means back was consumed here.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * False on screens where the toolbar shows no back arrow.
     */
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * False on screens below the top level, which get no drawer.
     */
    public boolean isTopLevelScreen() {
        return true;
    }

    /**
     * True on screens that hide the action bar.
     */
    public boolean hidesActionBar() {
        return false;
    }

    /**
     * False on screens that show no header; nothing here reads it.
     */
    public boolean showsHeader() {
        return true;
    }

    /**
     * False on screens whose home button does not go up; nothing here reads it.
     */
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen sets the drawer lock again.
        setDrawerEnabled(isTopLevelScreen());
        // Only the non-default cases are applied. A back-enabled screen does not show the arrow
        // here, and a screen that keeps the action bar does not show it again, so both keep
        // whatever state the previous screen left.
        if (!isBackEnabled()) {
            hideBackButton();
        }
        if (hidesActionBar()) {
            setActionBarVisible(false);
        }
    }
}
