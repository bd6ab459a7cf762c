/*
 * Runs the whole app once under Robolectric against a ContentServer on local port 8089. It
 * launches through AppDriver, prints the text of every visible TextView in the window, and saves
 * the drawn window as a PNG.
 */
package com.valmevia.horoscope;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.activities.MainActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the content server stand-in on localhost, then the app
 * under Robolectric as a launcher does, prints what the screen shows and writes a screenshot.
 * Not a test: surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Defaults are loaded before "dbsecret" is read, so the server receives the value from the
        // app's defaults resource.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(R.xml.remote_config_defaults);
        ContentServer server = ContentServer.start(8089, config.getString("dbsecret"));
        try {
            // The finally block stops the server even when launching or drawing throws, which
            // frees port 8089 for the next run.
            MainActivity activity = AppDriver.launch();
            View root = activity.getWindow().getDecorView();
            System.out.println("== The screen of " + activity.getClass().getSimpleName() + " shows:");
            print(root);
            File png = new File("target/screen.png");
            // The size comes from the laid-out decor view, and createBitmap rejects a width or
            // height of zero. NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree, and empty texts are skipped.
        // The walk is depth-first in child order, so the lines follow the view hierarchy.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
