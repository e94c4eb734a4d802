/*
 * File helpers: the app's download folder and update-APK path, the first bytes of a file as text
 * (used to tell a plain SQLite file from an encrypted one), and copying a bundled offline web
 * package into place.
 */
package com.galrador.base.utils;

import android.content.Context;

import com.galrador.base.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** The app's download folder, ending in a separator; created when missing. */
    public static String getDownloadDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null) : context.getFilesDir(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e(TAG, "getDownloadDir mkdirs failed: " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Where a downloaded app update is kept. */
    public static String getUpdateApkPath() {
        return getDownloadDir(AppContext.getApp()) + "update.apk";
    }

    /** The first length bytes of the file as ISO-8859-1 text; null when it can't be read. */
    public static String readFileHeader(String path, int length) {
        byte[] buffer = new byte[length];
        try (InputStream in = new FileInputStream(path)) {
            int read = in.read(buffer);
            if (read <= 0) {
                return null;
            }
            return new String(buffer, 0, read, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            LogUtils.e(TAG, "readFileHeader " + path + ": " + e.getMessage());
            return null;
        }
    }

    /** Result of copyOfflineFiles: code 0 on success, -1 with a message on failure. */
    public interface CopyCallback {
        void onResult(int resultCode, String errorMsg);
    }

    /** Copies fromFile (or every file under it, when it is a folder) into toDir/name. */
    public static void copyOfflineFiles(File toDir, File fromFile, String name, CopyCallback callback) {
        File target = new File(toDir, name);
        boolean ok = copy(fromFile, target);
        callback.onResult(ok ? 0 : -1, ok ? null : "copy failed: " + fromFile + " -> " + target);
    }

    private static boolean copy(File from, File to) {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children == null) {
                return true;
            }
            for (File child : children) {
                if (!copy(child, new File(to, child.getName()))) {
                    return false;
                }
            }
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "copy " + from + ": " + e.getMessage());
            return false;
        }
    }
}
