/*
 * Decides whether a path names a video: the text after its last dot, lower-cased, must be in a
 * fixed extension list.
 */
package com.galrador.mainappchs.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a video file from a picture by its name's extension.
 */
public class MediaFileUtil {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "mkv", "webm", "ts", "avi", "mov", "wmv", "flv");

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // For example "clip.MP4" gives "mp4" and true, while a name without a dot gives false.
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
