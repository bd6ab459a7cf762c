package com.valmevia.horoscope.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded horoscope texts in the application's private files, one file per name.
 */
public class HoroscopeFileStore {

    /**
     * Returns the file's text, or null when the file is missing or cannot be read.
     */
    public static String read(Context context, String fileName) {
        try {
            FileInputStream in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // All bytes are gathered before decoding, so a multi-byte character split across two
            // reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file arrives as FileNotFoundException, which is an IOException, so it also
            // gives null.
            return null;
        }
    }

    /**
     * Replaces the file's content with text.
     */
    public static void save(Context context, String text, String fileName) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // MODE_PRIVATE without MODE_APPEND truncates, so the content is replaced. A null text
            // throws NullPointerException, which is not caught here.
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
