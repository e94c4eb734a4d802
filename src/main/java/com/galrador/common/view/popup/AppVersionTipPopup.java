/*
 * Shows a centered two-button prompt whose title, body and button labels are set by the caller.
 * Confirm reports CHOICE_CONFIRM and cancel reports CHOICE_CANCEL to the optional ChooseListener,
 * and each then calls dismiss(). onBackPressed also reports CHOICE_CANCEL before deferring to the base class. The
 * view fields are assigned only in onViewCreated, so the text setters throw NullPointerException if they are
 * called before onViewCreated has run.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

public class AppVersionTipPopup extends BasePopupWindow {
    /**
     * Receives CHOICE_CONFIRM or CHOICE_CANCEL.
     */
    public interface ChooseListener {
        void onChoose(int choice);
    }

    public static final int CHOICE_CONFIRM = 1;
    public static final int CHOICE_CANCEL = 2;

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public ChooseListener chooseListener;


    public AppVersionTipPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_version_tip);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        bindViews(contentView);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvVersionTitle);
        contentView = view.findViewById(R.id.tvVersionContent);
        cancelView = view.findViewById(R.id.tv_version_no);
        confirmView = view.findViewById(R.id.tvVersionYes);
        // Cancel uses a plain click listener, while confirm goes through OnSingleClickListener's
        // onSingleClick.
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                // The listener is optional, and dismiss() is still called when none is set.
                if (chooseListener != null) {
                    chooseListener.onChoose(CHOICE_CONFIRM);
                }
                dismiss();
            }
        });

    }

    public void setCancelTip(String cancelTip) {
        cancelView.setText(cancelTip);
    }

    public void setConfirmTip(String confirmTip) {
        confirmView.setText(confirmTip);
    }

    private void onCancelClick(View v) {
        if (chooseListener != null) {
            chooseListener.onChoose(CHOICE_CANCEL);
        }
        dismiss();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    @Override
    public boolean onBackPressed() {
        if (chooseListener != null) {
            chooseListener.onChoose(CHOICE_CANCEL);
        }
        return super.onBackPressed();
    }
    /**
     * Passing null turns off all choice callbacks; the buttons still call dismiss().
     */
    public void setOnChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }
}
