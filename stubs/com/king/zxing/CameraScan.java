/*
 * Stand-in for zxing-lite's CameraScan (com.king.zxing, the 2.x API): the scanner's switches
 * (beep, vibration, torch), kept for the screen; see CaptureActivity.
 */
package com.king.zxing;

public class CameraScan {

    public static String SCAN_RESULT = "SCAN_RESULT";

    private boolean playBeep;
    private boolean vibrate;
    private boolean torch;

    public CameraScan setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    public boolean isTorchEnabled() {
        return torch;
    }
}
