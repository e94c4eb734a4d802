/*
 * A popup that picks one level (a charge or discharge limit in percent) on a slider between the
 * range's ends, with a title and a note; confirm hands the level to the listener and closes it.
 */
package com.galrador.common.view.popup.bc;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.common.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Maps the seek bar's progress to a level as min + progress × step. Call setRange before setValue,
 * or setValue converts with min 0 and step 1. Every setter uses views that onViewCreated looks up.
 * The value label follows the bar through its change callback, and confirm reads the same getValue
 * result.
 */
public class BackupChaDiscPopup extends BasePopupWindow {
    private TextView titleText;
    private TextView noteText;
    private TextView valueText;
    private SeekBar seekBar;
    private int min;
    private int step = 1;
    private OnLevelSelectListener onLevelSelectListener;

    public BackupChaDiscPopup(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_level_select);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        titleText = contentView.findViewById(R.id.tv_title);
        noteText = contentView.findViewById(R.id.tv_note);
        valueText = contentView.findViewById(R.id.tv_value);
        seekBar = contentView.findViewById(R.id.sb_level);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from code alike, so the label
                // tracks getValue.
                valueText.setText(getValue() + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onLevelSelectListener != null) {
                onLevelSelectListener.onLevelSelected(getValue());
            }
            dismiss();
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setNote(String note) {
        noteText.setText(note);
    }

    /** Levels from start up to (not including) end, step apart (a step under 1 counts as 1). */
    public void setRange(float start, float end, float step) {
        this.min = (int) start;
        this.step = Math.max(1, (int) step);
        // The top level is the last whole step below end: start 20, end 100, step 5 gives max (99
        // − 20) / 5 = 15, so the levels run from 20 to 95, because integer division drops a
        // partial step.
        seekBar.setMax(((int) end - 1 - min) / this.step);
    }

    public void setValue(Integer value) {
        // A level between steps rounds down: min 20, step 5 and value 47 give progress 5, which is
        // level 45. Null selects the start.
        seekBar.setProgress(value == null ? 0 : (value - min) / step);
        // Set directly because onProgressChanged does not fire when the progress is unchanged.
        valueText.setText(getValue() + "%");
    }

    public int getValue() {
        return min + seekBar.getProgress() * step;
    }

    public void setOnLevelSelectListener(OnLevelSelectListener listener) {
        this.onLevelSelectListener = listener;
    }

    public interface OnLevelSelectListener {
        void onLevelSelected(int newValue);
    }
}
