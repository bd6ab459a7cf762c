/*
 * Runs horoscope downloads and remote timestamp checks off the main thread as queued intents.
 * Callers use startDownload or startTimestampCheck, which tag an intent with an action and extras.
 * onHandleIntent dispatches that intent to downloadHoroscope or fetchTimestamp. Both make a
 * blocking OkHttp call to a URL taken from Firebase Remote Config and report through EventBus.
 * Downloads save usable text through HoroscopeFileStore and post a Result. Timestamp checks store
 * the returned value in preferences and post an EmptyHolder.
 */
package com.valmevia.horoscope.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.storage.HoroscopeFileStore;
import com.valmevia.horoscope.events.EmptyHolder;
import com.valmevia.horoscope.events.Result;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class DownloadHoroscopeService extends IntentService {

    /**
     * Read once when the class loads, so a Remote Config value activated later is not seen until
     * the process restarts.
     */
    private static final String dbUrl = FirebaseRemoteConfig.getInstance().getString("dburl");
    private static final String timeUrl = FirebaseRemoteConfig.getInstance().getString("time_url");
    OkHttpClient httpClient = new OkHttpClient();

    public DownloadHoroscopeService() {
        super("DownloadCyclesService");
    }

    /**
     * Returns text only for a 2xx code whose body is not empty, not the literal null, and not a
     * JSON object with a non-empty error field. Everything else gives null, including code 0 after
     * a failed call. For example, a quoted body "Aries\nday" holding a literal backslash-n becomes
     * Aries, a line break, then day, with the outer quotes removed.
     */
    private String parseResponseBody(int responseCode, String body) {
        if (responseCode >= 200 && responseCode <= 299) {
            final Gson gson = new Gson();
            // try to decode as error response
            ErrorResponse errorResponse = null;
            try {
                // A body that is a JSON string rather than an object makes fromJson throw; the
                // exception is swallowed so the body is still treated as plain text.
                errorResponse = gson.fromJson(body, ErrorResponse.class);
            } catch (Exception e) {
            }
            if (errorResponse != null && !TextUtils.isEmpty(errorResponse.error)) {
                return null;
            }

            if (TextUtils.isEmpty(body) || body.equals("null")) {
                return null;
            }else {
                // Turns each two-character backslash-n escape into a real line break, then strips
                // at most one leading and one trailing quote.
                String temp = body.replace("\\n", "\n");
                if (temp.startsWith("\"")) {
                    temp = temp.replaceFirst("\"", "");
                }
                if (temp.endsWith("\"")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                return temp;
            }


        }
        return null;
    }

    /**
     * dateWithSign is appended to the database URL as a path. fileName is both the storage name
     * and the key echoed in the Result, so subscribers can match each result to its request.
     */
    public static void startDownload(Context context, String dateWithSign, String fileName) {
        Intent intent = new Intent(context, DownloadHoroscopeService.class);
        intent.putExtra("action_get_date_with_sign", dateWithSign);
        intent.putExtra("action_get_file_name", fileName);
        intent.setAction("action_download_horoscope");
        context.startService(intent);
    }

    /**
     * useForce bypasses the six-hour throttle in fetchTimestamp.
     */
    public static void startTimestampCheck(Context context, boolean useForce) {
        Intent intent = new Intent(context, DownloadHoroscopeService.class);
        intent.putExtra("action_get_timestamp_use_force", useForce);
        intent.setAction("action_get_timestamp");
        context.startService(intent);
    }

    private void downloadHoroscope(String dateWithSign, String fileName) {
        Request.Builder requestBuilder = new Request.Builder();
        // The path is appended unencoded, so dateWithSign must already be a valid URL path. The
        // auth value is read from Remote Config on each call, unlike dbUrl, which is fixed at
        // class load.
        requestBuilder.url(dbUrl + dateWithSign + "?auth=" + FirebaseRemoteConfig.getInstance().getString("dbsecret"));

        Request request = requestBuilder.build();
        String body = null;
        // Stays 0 if the call throws, which parseResponseBody rejects as outside 200 to 299.
        int responseCode = 0;
        try {
            Response response = httpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            body = responseBody.string();
            responseCode = response.code();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String horoscope = parseResponseBody(responseCode, body);
        // Exactly one Result is posted per download. A failure carries false and null text. A
        // success saves the text before posting it.
        if(TextUtils.isEmpty(horoscope)) {
            EventBus.getDefault().post(new Result(false, null, fileName));
        }else {
            HoroscopeFileStore.save(getApplicationContext(), horoscope, fileName);
            EventBus.getDefault().post(new Result(true, horoscope, fileName));
        }
        // The sync time is recorded after failures as well as successes.
        PreferenceStore.putLong(PreferenceKey.PREF_CONSTANTS_LAST_SIGN_SYNC.name(), LocaleUtils.currentTimeMillis());
    }

    private void fetchTimestamp(boolean forceUpdate) {
        // An empty Remote Config value turns timestamp checks off entirely.
        if(TextUtils.isEmpty(timeUrl)) {
            return;
        }
        // The stored value comes from the server response, not the local fetch time, and it is
        // compared against the device clock. With the default 0 the first check always runs. For
        // example, a stored 10:00 checked at 13:00 gives 10,800,000 ms, below 21,600,000, so the
        // check is skipped.
        long lastKnownTime = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), 0L);
        // skip unless forced or six hours have passed since the last known timestamp
        if (!forceUpdate
                && 21600000L > (System.currentTimeMillis() - lastKnownTime)) {
            return;
        }

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(timeUrl);

        Request request = reqBuilder.build();
        String body = null;
        int code = 0;
        try {
            Response response = httpClient.newCall(request).execute();
            ResponseBody rb = response.body();
            body = rb.string();
            code = response.code();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only exactly 200 counts here, narrower than the 2xx range in parseResponseBody. Any
        // other code, including 0 after an IOException, posts nothing.
        if (code == 200) {
            if(TextUtils.isEmpty(body)){
                EventBus.getDefault().post(new EmptyHolder());
            }else {
                // A body that is not a plain long, once trimmed, stores nothing; the event still goes out.
                try {
                    PreferenceStore.putLong(PreferenceKey.PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), Long.parseLong(body.trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EmptyHolder());
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and unknown actions are ignored.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("action_download_horoscope".equals(action)) {
            String dateWithSign = intent.getStringExtra("action_get_date_with_sign");
            String fileName = intent.getStringExtra("action_get_file_name");
            downloadHoroscope(dateWithSign, fileName);
        } else if ("action_get_timestamp".equals(action)) {
            boolean useForceUpdate = intent.getBooleanExtra("action_get_timestamp_use_force", false);
            fetchTimestamp(useForceUpdate);
        }
    }

    /**
     * Shape of an error object body; a non-empty error field marks the response as a failure.
     */
    private class ErrorResponse {
        @Expose
        @SerializedName("error")
        public String error;
    }
}
