package com.valmevia.horoscope.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Share dialog callback that ignores every outcome, so it has no behavior here.
 */
final class FacebookNoOpCallback implements FacebookCallback<Sharer.Result> {

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
