/*
 * Holds static file helpers: one strips the extension from a file name, and another writes text to
 * a timestamped file under external storage. The write is passed as a Runnable to
 * TaskManager.asyncSingle.
 */
package com.welvonix.common.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    /**
     * The pattern has one-second resolution, so two saves within the same second share a file
     * name, and the later save overwrites the earlier.
     */
    private static SimpleDateFormat mFormatter = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * path is relative to the external storage root, and a new file is written per call.
     */
    public static void saveFile(final String path, final String data) {
        TaskManager.asyncSingle(new Runnable() {
            @Override
            public void run() {
                saveCrashInfo2File(path, data);
            }
        });
    }

    /***
     * 提取出带后缀的文件的名称
     */
    public static String getFileNameExceptExt(String fileNameExt) {
        String fileName = fileNameExt;
        // Null or empty input is returned unchanged, as is a name with no dot.
        if (!TextUtils.isEmpty(fileName)) {
            int pos = fileName.lastIndexOf(".");
            // lastIndexOf strips only the final extension: "a.b.txt" gives "a.b".
            if (pos != -1) {
                String fileName2 = fileName.substring(0, pos);
                // A leading-dot name such as ".bashrc" has an empty part before the dot, so only
                // the dot is dropped, giving "bashrc".
                if (TextUtils.isEmpty(fileName2)) {
                    return fileName.substring(1);
                } else {
                    return fileName2;
                }
            }
        }
        return fileName;
    }

    /***
     * 保持错误信息到文档中
     */
    private static void saveCrashInfo2File(String path, String data) {
        try {
            String time = mFormatter.format(new Date());
            String fileName = time + ".txt";
            // mkdirs creates any missing parent directories as well.
            File dir = new File(Environment.getExternalStorageDirectory(), path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File crashInfoFile = new File(dir + File.separator + fileName);
            if (!crashInfoFile.exists()) {
                crashInfoFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, and the try-with-resources closes the
            // stream even if the write fails.
            try (FileOutputStream fos = new FileOutputStream(crashInfoFile)) {
                fos.write(data.getBytes());
            }
        } catch (Exception e) {
            // Any failure is only logged and is never reported to the caller.
            Log.e("hck", "an error occured while writing file...", e);
        }
    }
}
