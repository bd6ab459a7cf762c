/*
 * Turns incoming push data messages into system notifications. onMessageReceived reads the
 * "action" data field into NotificationAction. It then shows the pushed text through
 * showUserNotification, or, when the reminder preference is on, a sign-specific notification
 * through showDailyNotification. Both builders get their channel id from createDefaultChannel.
 * Both take ids from the static staticNotificationId counter. AlarmReceiver also calls
 * createDefaultChannel, so the alarm reminder and pushed notifications share one channel. Tapping
 * either kind of notification opens MainActivity with extras describing what to show.
 */
package com.valmevia.horoscope.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

public class HoroscopeFirebaseMessagingService extends FirebaseMessagingService {

    private final String logTag = HoroscopeFirebaseMessagingService.class.getSimpleName();
    /**
     * Static, so it lives as long as the process; it is not persisted and starts again at 0 after
     * the process restarts.
     */
    static private int staticNotificationId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads are handled here; a message whose data map is empty skips the switch
        // and goes straight to the o call.
        if (remoteMessage.getData().size() > 0) {
            // This default stays when valueOf fails. A missing "action" key passes null, and
            // Enum.valueOf throws NullPointerException for that. A name that matches no constant
            // throws IllegalArgumentException. Either way the message ends in the NONE branch and
            // nothing is shown.
            NotificationAction action = NotificationAction.NOTIFICATION_ACTION_NONE;
            try {
                action = NotificationAction.valueOf(remoteMessage.getData().get("action"));
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }

            switch (action) {
                case NOTIFICATION_ACTION_USER_MESSAGE:
                    System.out.println("user message");
                    String notificationBody = remoteMessage.getData().get("message");
                    // TextUtils.isEmpty is true both for a missing "message" key (null) and for an
                    // empty string, so neither produces a notification.
                    if (!TextUtils.isEmpty(notificationBody)) {
                        showUserNotification(notificationBody);
                    }
                    break;
                case NOTIFICATION_ACTION_DAILY_NOTIFICATION:
                    System.out.println("daily message");
                    // The daily action shows nothing unless the reminder preference is true; it
                    // defaults to false, so a device that never set it ignores daily pushes.
                    if (PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), false)) {
                        showDailyNotification();
                    }
                    break;
                case NOTIFICATION_ACTION_NONE:
                    System.out.println("none");
                    //do nothing
                    break;
            }
        }

        remoteMessage.o();
    }

    /**
     * Builds the same sign-titled reminder that AlarmReceiver posts. The title is the localized
     * name of the stored sign. The text is the prompt at MainActivity.languageIndex. The icon
     * comes from the sign and the color from the stored color preference.
     */
    private void showDailyNotification() {
        long timeStamp = LocaleUtils.currentTimeMillis();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String selectedZodiacSign = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_UNKNOWN.name());
        // The fallback is the UNKNOWN constant's own name, so a missing preference still parses
        // through valueOf.
        ZodiacSign sign = ZodiacSign.valueOf(selectedZodiacSign);
        int iconRes = ZodiacSign.getIconResId(sign);
        // Indexes CommonStrings.viewHoroscopePrompt below, so it must stay within that array's
        // bounds.
        int position = MainActivity.languageIndex;

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("OPEN_ZODIAC_SIGN", selectedZodiacSign);
        intent.putExtra("OPEN_ZODIAC_SIGN_TEXT_TITLE", ZodiacSign.getLocalizedName(sign));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every daily notification, and
        // AlarmReceiver's, one shared PendingIntent. Its extras are overwritten by the latest
        // sign, so tapping an older notification opens whatever sign was stored last.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Holds a color resource id, not a color value; it is resolved through
        // getResources().getColor when the builder is set up.
        int colorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
        String channelId = createDefaultChannel(this, manager);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(iconRes);
        builder.setContentTitle(ZodiacSign.getLocalizedName(ZodiacSign.valueOf(selectedZodiacSign)));
        builder.setContentText(CommonStrings.viewHoroscopePrompt[position]);
        builder.setSound(uri);
        builder.setColor(getResources().getColor(colorId));
        builder.setAutoCancel(true);
        builder.setWhen(timeStamp);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // Shares the static counter with user messages, so neither replaces the other.
        manager.notify(staticNotificationId++, notification);
    }

    /**
     * Shows pushed text under the app name. BigTextStyle lets the expanded view show the full
     * text. Tapping hands the text to MainActivity under NOTIFICATION_MESSAGE_KEY.
     */
    private void showUserNotification(String text) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MainActivity.NOTIFICATION_MESSAGE_KEY, text);

        long timeStamp = LocaleUtils.currentTimeMillis();

        // The request code is the millisecond timestamp cast to int, keeping its low 32 bits.
        // Messages posted at different times therefore get distinct PendingIntents. With flags 0,
        // a matching existing PendingIntent would be returned with its old extras, so each
        // notification keeps its own text only because the codes differ.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) timeStamp, intent,
                0);
        Notification notification = null;
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        bigTextStyle.setBigContentTitle(getString(R.string.app_name));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = createDefaultChannel(this, notificationManager);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setColor(ContextCompat.getColor(this, R.color.default_color));
        builder.setSmallIcon(R.drawable.valmevia_transparent);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);

        notification = builder.build();

        // Replaces every flag the builder set with FLAG_AUTO_CANCEL alone, so the notification is
        // dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Static counter starts at 0 and is shared by all instances and by daily notifications.
        notificationManager.notify(staticNotificationId++, notification);
    }

    /**
     * Creates the app's notification channel where channels exist (API 26 on) and returns its id;
     * creating one with an existing id just reuses it. AlarmReceiver's reminder uses it too.
     */
    public static String createDefaultChannel(Context context, NotificationManager manager) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.default_notification_channel_title), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }

    /**
     * Constant names must match the "action" data values exactly, since valueOf is case-sensitive;
     * renaming a constant stops senders that use the old name.
     */
    enum NotificationAction {
        NOTIFICATION_ACTION_DAILY_NOTIFICATION,
        NOTIFICATION_ACTION_USER_MESSAGE,
        NOTIFICATION_ACTION_NONE
    }
}
