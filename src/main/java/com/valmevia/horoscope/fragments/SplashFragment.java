package com.valmevia.horoscope.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.base.BaseFragment;

public class SplashFragment extends BaseFragment {

    /**
     * Waits 40 milliseconds before the home screen opens.
     */
    private static int splashDelayMillis = 40;

    private View splashView;

    @Override
    public boolean hidesActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("----oncreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and the task are created on every start, a restore with saved state included.
        System.out.println("----fragment---");
        splashView = inflater.inflate(R.layout.fragment_splash_layout, container, false);

        // Start async task
        new SplashTask().execute();

        return splashView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Set the visibility of ActionBar layout for the current fragment
        setActionBarVisible(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Waits a short delay so the splash screen is shown, then opens the home screen.
     */
    private class SplashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An interruption only cuts the wait short; the home screen still opens
                // afterwards.
                Thread.sleep(splashDelayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //This is called when the splash delay is over.
            showFragment(HomeFragment.class.getSimpleName(), false,null);
        }
    }

}
