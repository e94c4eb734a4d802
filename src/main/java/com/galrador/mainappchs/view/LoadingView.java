package com.galrador.mainappchs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galrador.mainappchs.R;

/**
 * The "please wait" dialog shown while a request or a device command is under way: a spinner
 * with the loading text, which the back key doesn't close.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chs_dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
