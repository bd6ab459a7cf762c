/*
 * Robolectric tests of push messages and the services around them. deliver() feeds a key/value
 * bundle to a new messaging service and returns the notification manager. tap() fires a
 * notification's content intent and builds the MainActivity it started, which must show a user
 * message in a dialog with links or open the stored sign's detail. Further tests cover messages
 * that post nothing, topic subscription at launch, and the keep-alive service used before Android
 * O.
 */
package com.valmevia.horoscope.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fragments.DetailFragment;
import com.valmevia.horoscope.fragments.HomeFragment;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.service.InfiniteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key. No arguments still delivers an empty message, which one test uses to get the
     * manager.
     */
    private static NotificationManager deliver(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        // Each call builds and creates a new service instance; notifications add up in the one
        // application-wide manager.
        Robolectric.buildService(HoroscopeFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MainActivity tap(Notification notification) throws Exception {
        // Sending the PendingIntent records the started activity in the application shadow; the
        // next line takes it from there.
        notification.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppDriver.open(MainActivity.class, started);
    }

    private static void assertMessageShown(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message TextView is the first child of the dialog's custom view frame.
        TextView shown = (TextView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals(text, shown.getText().toString());
        // Web addresses in the message are linked, and LinkMovementMethod makes those links
        // tappable.
        assertEquals("https://example.org", ((Spanned) shown.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL());
        assertTrue(shown.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void userMessageNotificationOpensDialogWithLinks() throws Exception {
        String text = "New signs at https://example.org today";
        Notification n = shadowOf(deliver("action", "NOTIFICATION_ACTION_USER_MESSAGE", "message", text))
                .getAllNotifications().get(0);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(text, n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals(text, n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
        // The notification goes to the app's default channel.
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());

        MainActivity main = tap(n);
        assertMessageShown(text);

        // A second message tapped while MainActivity is on top reaches it as a new intent.
        String second = "More at https://example.org";
        // Index 1 is the second notification; the first stays posted.
        n = shadowOf(deliver("action", "NOTIFICATION_ACTION_USER_MESSAGE", "message", second)).getAllNotifications().get(1);
        n.contentIntent.send();
        // An activity that already exists gets the new intent through onNewIntent, which the
        // instrumentation calls directly here.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertMessageShown(second);

        // A launch that carries the message extra shows the same dialog.
        AppDriver.launch("message", text);
        assertMessageShown(text);
    }

    @Test
    public void dailyNotificationOpensStoredSign() throws Exception {
        // Daily notifications are posted only with the reminder on and a stored sign, whose
        // localized name becomes the title.
        PreferenceStore.putBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), true);
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_LEO.name());
        Notification n = shadowOf(deliver("action", "NOTIFICATION_ACTION_DAILY_NOTIFICATION")).getAllNotifications().get(0);
        assertEquals(ZodiacSign.getLocalizedName(ZodiacSign.ZODIAC_SIGN_LEO), n.extras.getString(NotificationCompat.EXTRA_TITLE));
        MainActivity main = tap(n);
        assertTrue(AppDriver.shown(main) instanceof DetailFragment);
        // The detail screen receives the sign through the argument key HomeFragment defines.
        assertEquals(ZodiacSign.ZODIAC_SIGN_LEO.name(), AppDriver.shown(main).getArguments().getString(HomeFragment.CLICK_ON_ZODIAC_KEY));
    }

    @Test
    public void reminderOffOrMissingOrUnknownActionPostsNothing() {
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_LEO.name());
        PreferenceStore.putBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), false);
        // Reminder off, no action, and an unknown action each post nothing. The final empty
        // delivery only fetches the manager, and 0 notifications confirms all four.
        deliver("action", "NOTIFICATION_ACTION_DAILY_NOTIFICATION");
        deliver("message", "no action");
        deliver("action", "NOTIFICATION_ACTION_SOMETHING_NEW", "message", "unknown action");
        assertEquals(0, shadowOf(deliver()).size());
    }

    @Test
    public void splashSubscribesToDailyTopicAndServicesRun() {
        // Clears topics first, so the subscription seen afterwards comes from this launch.
        FirebaseMessaging.getInstance().getTopics().clear();
        AppDriver.launch();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(LocaleUtils.dailyNotificationTag));

        // A new token must be handled without throwing.
        Robolectric.buildService(HoroscopeFirebaseInstanceIDService.class).create().get().onNewToken("token");

        // Before Android O, InfiniteService keeps the messaging service started and restarts itself when destroyed.
        int sdk = Build.VERSION.SDK_INT;
        // Sets SDK_INT to N_MR1 to take the pre-O path. This static field is shared by every later
        // test, so finally puts it back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ServiceController<InfiniteService> infinite = Robolectric.buildService(InfiniteService.class);
            // Null intent, no flags, start id 1. START_STICKY asks the system to restart the
            // service after it is killed.
            assertEquals(Service.START_STICKY, infinite.create().get().onStartCommand(null, 0, 1));
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            assertEquals(HoroscopeFirebaseMessagingService.class.getName(), app.getNextStartedService().getComponent().getClassName());
            infinite.destroy();
            // Destroying the service starts it again, as the next started service shows.
            assertEquals(InfiniteService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
