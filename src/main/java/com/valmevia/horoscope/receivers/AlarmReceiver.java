/*
 * Posts the daily horoscope reminder when its broadcast arrives. It reads the selected sign and
 * color from preferences and the language index from MainActivity. It builds the notification on
 * the channel from HoroscopeFirebaseMessagingService.createDefaultChannel. When tapped, the
 * notification opens MainActivity on the stored sign. The result matches showDailyNotification in
 * the messaging service field for field.
 */
package com.valmevia.horoscope.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fcm.HoroscopeFirebaseMessagingService;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Counter that starts at 1 for this receiver instance; it is separate from the messaging
     * service's static counter.
     */
    private int notificationId = 1;

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Display a notification here
        long timeStamp = LocaleUtils.currentTimeMillis();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String selectedZodiacSign = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_UNKNOWN.name());
        // The UNKNOWN fallback keeps valueOf working when no sign has been stored yet.
        ZodiacSign sign = ZodiacSign.valueOf(selectedZodiacSign);
        int iconRes = ZodiacSign.getIconResId(sign);
        int position = MainActivity.languageIndex;

        // The parameter is reused for the tap target; the incoming broadcast's own intent and
        // extras are never read.
        intent = new Intent(context, MainActivity.class);
        intent.putExtra("OPEN_ZODIAC_SIGN", selectedZodiacSign);
        intent.putExtra("OPEN_ZODIAC_SIGN_TEXT_TITLE", ZodiacSign.getLocalizedName(sign));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same component, request code 0 and FLAG_UPDATE_CURRENT as the messaging service's daily
        // notification, so both share one PendingIntent that carries the most recently stored
        // sign.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int colorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);

        String channelId = HoroscopeFirebaseMessagingService.createDefaultChannel(context, manager);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(iconRes);
        builder.setContentTitle(ZodiacSign.getLocalizedName(ZodiacSign.valueOf(selectedZodiacSign)));
        // The language index must be within the bounds of CommonStrings.viewHoroscopePrompt.
        builder.setContentText(CommonStrings.viewHoroscopePrompt[position]);
        builder.setSound(uri);
        builder.setColor(context.getResources().getColor(colorId));
        builder.setAutoCancel(true);
        builder.setWhen(timeStamp);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // Posts first and increments afterwards, so this instance's first reminder uses id 1.
        manager.notify(notificationId, notification);
        notificationId++;
    }
}
