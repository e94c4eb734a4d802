/*
 * The app's title bar: a back button on the left and the screen's title. setTitle and
 * setOnBackClickListener chain; getLeftView is the back button, getTvTitle the title text.
 */
package com.galrador.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public class EcoToolbar extends LinearLayout {
    /** The back button; onClick sets what a tap does. */
    public static class LeftView extends AppCompatImageView {
        public LeftView(Context context) {
            super(context);
        }

        public void onClick(View.OnClickListener listener) {
            setOnClickListener(listener);
        }
    }

    private final LeftView leftView;
    private final TextView tvTitle;

    public EcoToolbar(Context context) {
        this(context, null);
    }

    public EcoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        leftView = new LeftView(context);
        leftView.setImageResource(android.R.drawable.ic_menu_revert);
        leftView.setContentDescription("Back");
        addView(leftView, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EcoToolbar setTitle(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public EcoToolbar setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public EcoToolbar setOnBackClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
        return this;
    }

    public EcoToolbar showBack() {
        leftView.setVisibility(VISIBLE);
        return this;
    }

    /** Starts a setTitle / setOnBackClickListener chain. */
    public EcoToolbar config() {
        return this;
    }

    /** Ends a setTitle / setOnBackClickListener chain. */
    public EcoToolbar build() {
        return this;
    }

    public LeftView getLeftView() {
        return leftView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    // The storage devices' popups name the back button the left icon and set the title from a
    // resource.

    public EcoToolbar setBackIcon(int resId) {
        leftView.setImageResource(resId);
        return this;
    }

    public EcoToolbar withLeftIcon(int resId) {
        return setBackIcon(resId);
    }

    public EcoToolbar setTitleRes(int resId) {
        return setTitle(resId);
    }

    public EcoToolbar withTitle(int resId) {
        return setTitle(resId);
    }

    public EcoToolbar withLeftClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }
}
