/*
 * Version prompt popup with a title, body text and two tappable labels. Taps report the user's
 * choice as CHOICE_YES or CHOICE_NO to an optional ChooseListener. The onViewCreated override passes
 * Gravity.CENTER to setPopupGravity and then calls bindViews, which finds the text views and wires their click
 * handlers. The text setters use those views, so they work only after onViewCreated has run. The listener can
 * be set at any time, because each click checks it for null.
 */
package com.galrador.base.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.base.R;


import razerdp.basepopup.BasePopupWindow;

/**
 * 版本提示弹窗
 */
public class VersionTipPopup extends BasePopupWindow {

    public static final int CHOICE_YES = 0x01;
    public static final int CHOICE_NO = 0x02;

    public TextView titleView;
    public TextView contentView;
    public TextView versionNoView;
    public TextView yesView;
    public View dividerView;
    public boolean autoDismiss;

    public VersionTipPopup(Context context) {
        super(context);
        setContentView(R.layout.version_tip_layout);
    }
    /**
     * Receives 1 (CHOICE_YES) or 2 (CHOICE_NO); clicks only notify this listener, and nothing here
     * dismisses the popup.
     */
    public interface ChooseListener{
       public void onChoose(int yesOrNo);
    }

    public ChooseListener chooseListener;

    private void bindViews(View contentView){
        titleView = contentView.findViewById(R.id.tvVersionTitle);
        this.contentView = contentView.findViewById(R.id.tvVersionContent);
        versionNoView = contentView.findViewById(R.id.tv_version_no);
        yesView =  contentView.findViewById(R.id.tvVersionYes);
        // The "no" choice is bound to tv_version_no, the same view whose text setVersionNo
        // replaces.
        versionNoView.setOnClickListener(this::onNoClick);
        yesView.setOnClickListener(this::onYesClick);
    }

    public final void onNoClick(View v){
        if (chooseListener != null) {
            this.chooseListener.onChoose(CHOICE_NO);
        }
    }

    public final void onYesClick(View v){
        if (chooseListener != null) {
            this.chooseListener.onChoose(CHOICE_YES);
        }
    }
    public void setVersionNo(String text){
        versionNoView.setText(text);
    }

    public void setYesText(String yesText){
        yesView.setText(yesText);
    }

    public void setContentText(String text){
        contentView.setText(text);
    }
    public void setTitleText(String text){
        titleView.setText(text);
    }


    public void setOnChooseListener(ChooseListener listener){
        this.chooseListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        bindViews(contentView);
    }


}
