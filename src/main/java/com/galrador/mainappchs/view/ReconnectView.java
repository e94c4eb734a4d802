package com.galrador.mainappchs.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.galrador.mainappchs.R;

/**
 * Shown over a device screen while the TCP link to the device is being re-established; the back
 * key cancels it (TcpManager then leaves the screen). context is the screen it belongs to.
 */
public class ReconnectView extends Dialog {

    public final Activity context;

    public ReconnectView(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chs_dialog_reconnect);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
