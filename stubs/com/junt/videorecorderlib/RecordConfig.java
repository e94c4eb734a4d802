/*
 * Stand-in for the video recorder library's RecordConfig (com.junt.videorecorderlib), which no
 * registry serves: reads the recorded clip's path and length (ms) from the recorder's result
 * Intent, whose data is the clip (a file: Uri, as the platform's video capture returns).
 */
package com.junt.videorecorderlib;

import android.content.Intent;
import android.net.Uri;

public class RecordConfig {

    public static final String EXTRA_VIDEO_PATH = "videoPath";
    public static final String EXTRA_VIDEO_DURATION = "videoDuration";

    public static String obtainVideoPath(Intent data) {
        String path = data.getStringExtra(EXTRA_VIDEO_PATH);
        Uri uri = data.getData();
        if (path == null && uri != null) path = uri.getPath();
        return path;
    }

    public static int obtainVideoDuration(Intent data) {
        return data.getIntExtra(EXTRA_VIDEO_DURATION, 0);
    }
}
