/*
 * Base of the app's code scanning screens: shows the screen's layout, reads its extras (initParams),
 * sets up its views (initUI) and a camera scan that runs each frame through the screen's analyzer
 * (createAnalyzer) and hands what it read to onAnalyzeResult. The screen can detach and attach
 * itself as the analyze callback and switch the torch through getCameraScan().
 */
package com.galrador.base.qrcode;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import analyze.Analyzer;
import barcode.ScannedCode;

public abstract class BaseCameraScanActivity extends AppCompatActivity implements CameraScan.OnAnalyzeCallback {
    private CameraScan cameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        setContentView(getLayoutId());
        initUI();
    }

    public void initParams() {
    }

    public void initUI() {
        cameraScan = new CameraScan(createAnalyzer(), this);
    }

    public abstract int getLayoutId();

    public abstract int getPreviewViewId();

    public abstract Analyzer<List<ScannedCode>> createAnalyzer();

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
