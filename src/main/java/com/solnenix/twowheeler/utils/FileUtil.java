package com.solnenix.twowheeler.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the camera screens save a photo: the app's files directory.
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return getSaveFile(context, "pic.jpg");
    }

    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
