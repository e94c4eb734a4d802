/*
 * The app's title bar: a back button (left icon) on the left, the screen's title, and an optional
 * right icon. The setters chain (builder / config / setup / setupDefault start a chain); getLeftView is the back
 * button, getTvTitle the title text. Icons and their taps can be set for pickers that use the bar
 * as cancel / confirm.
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

    /** What a tap on the left or right icon does. */
    public interface OnIconClickListener {
        void onClick(View view);
    }

    private final LeftView leftView;
    private final TextView tvTitle;
    private final AppCompatImageView rightView;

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
        rightView = new AppCompatImageView(context);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(size, size));
    }

    public EcoToolbar builder() {
        return this;
    }

    public EcoToolbar getBuilder() {
        return this;
    }

    public EcoToolbar setLeftClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public EcoToolbar setRightClickListener(View.OnClickListener listener) {
        return setOnRightClickListener(listener);
    }

    /** Enables or disables the right icon (dimmed while disabled). */
    public EcoToolbar setRightEnabled(boolean enabled) {
        rightView.setEnabled(enabled);
        rightView.setAlpha(enabled ? 1f : 0.3f);
        return this;
    }

    public EcoToolbar config() {
        return this;
    }

    public EcoToolbar setup() {
        return this;
    }

    public EcoToolbar setTitleText(CharSequence title) {
        return setTitle(title);
    }

    /** The default bar: the back icon shown, no right icon. */
    public EcoToolbar setupDefault() {
        return showBack();
    }

    public EcoToolbar showBack() {
        leftView.setVisibility(VISIBLE);
        return this;
    }

    public EcoToolbar showBackButton() {
        return showBack();
    }

    public EcoToolbar setTitleRes(int resId) {
        return setTitle(resId);
    }

    public EcoToolbar setOnBackListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public EcoToolbar setLeftIcon(int resId) {
        leftView.setImageResource(resId);
        return this;
    }

    public EcoToolbar setRightIcon(int resId) {
        rightView.setImageResource(resId);
        rightView.setVisibility(VISIBLE);
        return this;
    }

    public EcoToolbar setOnLeftIconClickListener(OnIconClickListener listener) {
        leftView.setOnClickListener(listener::onClick);
        return this;
    }

    public EcoToolbar setOnRightIconClickListener(OnIconClickListener listener) {
        rightView.setOnClickListener(listener::onClick);
        return this;
    }

    // The names the energy-storage screens and popups use.

    public EcoToolbar setActionIcon(int resId) {
        return setRightIcon(resId);
    }

    public EcoToolbar setOnActionClickListener(OnIconClickListener listener) {
        return setOnRightIconClickListener(listener);
    }

    public EcoToolbar showBackIcon() {
        leftView.setVisibility(VISIBLE);
        return this;
    }

    public AppCompatImageView getRightView() {
        return rightView;
    }

    public EcoToolbar setTitle(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    public EcoToolbar setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /** The left (back) icon's tap, as setOnBackClickListener. */
    public EcoToolbar setOnLeftClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public EcoToolbar setOnBackClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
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

    // The storage devices' popups and screens name the back button the left icon, and the right
    // icon the action icon.

    public EcoToolbar setBackIcon(int resId) {
        return setLeftIcon(resId);
    }

    public EcoToolbar withLeftIcon(int resId) {
        return setBackIcon(resId);
    }

    public EcoToolbar withTitle(int resId) {
        return setTitle(resId);
    }

    public EcoToolbar withLeftClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    // The place pickers' names: the left button and its tap, the right icon's tap, and reset (the
    // bar back to the back button and title alone).

    public EcoToolbar showLeftButton() {
        return showBack();
    }

    public EcoToolbar setOnRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
        return this;
    }

    /** Shows the right icon (a save icon unless one is set). */
    public EcoToolbar showRightView() {
        if (rightView.getDrawable() == null) {
            rightView.setImageResource(android.R.drawable.ic_menu_save);
        }
        rightView.setVisibility(VISIBLE);
        return this;
    }

    public EcoToolbar reset() {
        leftView.setVisibility(VISIBLE);
        rightView.setVisibility(GONE);
        return this;
    }
}
