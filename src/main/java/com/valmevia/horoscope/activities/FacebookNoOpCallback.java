package com.valmevia.horoscope.activities;

/**
 * Callback that declares no methods of its own, so it has no behavior here.
 */
final class FacebookNoOpCallback implements com.facebook.m<Object> {
}
