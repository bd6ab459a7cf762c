package com.valmevia.horoscope.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * What a BaseFragment asks of the activity that hosts it; MainActivity implements it.
 */
public interface HostCallbacks {

    /**
     * Takes the fragment off the back stack, or handles back as usual when the stack is empty.
     */
    void removeFragment(Fragment fragment);

    /**
     * Shows the fragment with the given simple class name in the content area.
     */
    void requestFragment(String fragmentName, boolean addToBackStack, Bundle bundle);

    /**
     * Locks the drawer closed when false, unlocks it when true.
     */
    void setDrawerEnabled(boolean isEnabled);

    /**
     * An empty title shows the image title instead.
     */
    void updateToolbarTitle(String title);

    /**
     * Swaps the back arrow for the drawer icon; BaseFragment.hideBackButton calls this.
     */
    void showDrawerIndicator();

    /**
     * The reverse of showDrawerIndicator; BaseFragment.showBackButton calls this.
     */
    void showBackIndicator();
}
