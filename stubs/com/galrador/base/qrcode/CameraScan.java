/*
 * Stand-in for the phone's camera behind a scanning screen (the camera is a device, not rebuilt
 * here): it opens no camera and shows no preview; each frame it is handed (onFrame) goes through
 * the screen's analyzer, and what a frame gave reaches the analyze callback while one is attached.
 * The torch is a flag.
 */
package com.galrador.base.qrcode;

import android.graphics.Bitmap;

import java.util.List;

import analyze.Analyzer;
import barcode.ScannedCode;
import result.AnalyzeResult;

public class CameraScan {
    public interface OnAnalyzeCallback {
        void onAnalyzeResult(AnalyzeResult result);
    }

    private final Analyzer<List<ScannedCode>> analyzer;
    private OnAnalyzeCallback callback;
    private boolean torchEnabled;

    public CameraScan(Analyzer<List<ScannedCode>> analyzer, OnAnalyzeCallback callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public void setAnalyzeCallback(OnAnalyzeCallback callback) {
        this.callback = callback;
    }

    public void onFrame(Bitmap frame) {
        if (callback == null) {
            return;
        }
        analyzer.analyze(frame, new Analyzer.OnAnalyzeListener<List<ScannedCode>>() {
            @Override
            public void onSuccess(List<ScannedCode> result) {
                if (callback != null) {
                    callback.onAnalyzeResult(new AnalyzeResult(result));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void enableTorch(boolean enabled) {
        torchEnabled = enabled;
    }

    public void release() {
        callback = null;
    }
}
