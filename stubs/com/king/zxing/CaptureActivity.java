/*
 * Stand-in for zxing-lite's CaptureActivity (com.king.zxing, the 2.x API). The served 2.1.1
 * scans through CameraX and a camera, neither of which the JVM host has, so this plain
 * stand-in only shows the subclass's layout (getLayoutId()) and keeps the scanner's switches
 * (getCameraScan()); no code is ever read, so no result comes back.
 */
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {

    private final CameraScan cameraScan = new CameraScan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public int getLayoutId() {
        return 0;
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }
}
