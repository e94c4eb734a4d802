/*
 * A centred notice about the device: a title, the text under it and an OK button that closes it.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The page is built in code rather than from a layout, so both text views exist as soon as the
 * constructor returns and the setters can be called right away.
 */
public class DeviceErrorPopup extends BasePopupWindow {
    private final TextView titleView;
    private final TextView textView;

    public DeviceErrorPopup(Context context) {
        super(context);
        titleView = new TextView(context);
        textView = new TextView(context);
        Button okButton = new Button(context);
        okButton.setText(R.string.button_ok);
        okButton.setOnClickListener(v -> dismiss());
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // The background goes on the page itself, and the three views are stacked in the order
        // title, text, OK.
        page.setBackgroundResource(R.color.white);
        page.addView(titleView);
        page.addView(textView);
        page.addView(okButton);
        setContentView(page);
        // Centres the notice on the screen, unlike the bottom popups in this package.
        setPopupGravity(Gravity.CENTER);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The notice's text. */
    public void setLevels(String text) {
        textView.setText(text);
    }
}
