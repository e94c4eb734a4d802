/*
 * Confirmation dialog for either a reset or an unbind, chosen through setType. onViewCreated binds the title,
 * the body and the two buttons. setType then fills the texts from the matching string resources.
 * Either button reports the user's choice to the optional OnChoiceListener and then calls dismiss().
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.mh200module.R;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class DeviceResetPopup extends BasePopupWindow {

    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;

    /**
     * Receives true from the confirm button and false from cancel, for both reset and unbind.
     */
    public interface OnChoiceListener {
        void onChoice(boolean isResetting);
    }

    public OnChoiceListener onChoiceListener;
    public static final int TYPE_RESET = 1;
    public static final int TYPE_UNBIND = 2;

    public DeviceResetPopup(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_reset_layout);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tv_setting_title);
        // The field has the same name as the parameter, so the this. prefix is needed to assign
        // the field.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_setting_content);
        confirmView = (TextView) contentView.findViewById(R.id.tv_setting_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.tv_setting_cancel);
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Needs onViewCreated to have bound the views. A type other than TYPE_RESET or TYPE_UNBIND leaves all
     * texts unchanged. The confirm button reuses the title string.
     */
    public void setType(int type) {
        if (type == TYPE_RESET) {
            titleView.setText(getContext().getResources().getString(R.string.device_setting_reset_title));
            contentView.setText(getContext().getResources().getString(R.string.device_setting_reset_tip));
            confirmView.setText(getContext().getResources().getString(R.string.device_setting_reset_title));
        } else if (type == TYPE_UNBIND) {
            titleView.setText(getContext().getResources().getString(R.string.device_setting_unbind_title));
            contentView.setText(getContext().getResources().getString(R.string.device_setting_unbind_tip));
            confirmView.setText(getContext().getResources().getString(R.string.device_setting_unbind_title));
        }
    }

    public void setOnItemClickListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    private void onConfirmClick(View confirmView) {
        // The listener is optional; dismiss() is still called when none is set.
        if (onChoiceListener != null) {
            onChoiceListener.onChoice(true);
        }
        dismiss();
    }

    private void onCancelClick(View cancelView) {
        if (onChoiceListener != null) {
            onChoiceListener.onChoice(false);
        }
        dismiss();
    }
}
