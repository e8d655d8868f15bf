package com.solnenix.twowheeler.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes dir with everything in it; nothing happens when it does not exist.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirWihtFile(file);
            }
        }
        dir.delete();
    }
}
