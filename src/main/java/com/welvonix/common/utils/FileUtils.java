package com.welvonix.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * Creating folders and files on external storage.
 */
public class FileUtils {

    public static void createSDDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the file fileName in dir (empty if new) and returns it.
     */
    public static File createSDFile(File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        file.createNewFile();
        return file;
    }
}
