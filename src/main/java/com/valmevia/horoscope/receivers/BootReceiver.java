/*
 * Reacts to the broadcasts it receives by restoring background work. If the reminder preference is
 * on, it reschedules through LocaleUtils.scheduleReminder. Below API 26 it also starts
 * InfiniteService.
 */
package com.valmevia.horoscope.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.service.InfiniteService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        }

        boolean isSetReminder = PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), false);
        if (isSetReminder) {
            LocaleUtils.scheduleReminder(context, isSetReminder);
        }

        // Background service starts are restricted from API 26 on, so InfiniteService is started
        // only on older versions.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            context.startService(new Intent(context, InfiniteService.class));
        }

    }
}
