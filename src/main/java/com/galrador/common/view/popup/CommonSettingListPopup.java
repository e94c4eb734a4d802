/*
 * A bottom popup for choosing one value of a setting from a list (standby times, currents, AC
 * frequency): a title, a note under it, the choices with a check mark on the current one, and
 * confirm and cancel buttons. With the confirm button shown, a tap moves the check mark and
 * confirm reports the checked choice; without it, a tap reports the choice at once. Disabled
 * choices are greyed and a tap only reports them (the screen explains why nothing changes); the
 * check mark then moves only through setSelectedPosition.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.R;
import com.galrador.common.bean.device.common.ListItemBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The setters that touch views (title, note, confirm, cancel) use views found in onViewCreated, so
 * they need it to have run first. setItems and the selection methods work on the adapter alone.
 */
public class CommonSettingListPopup extends BasePopupWindow {

    public interface OnItemSelectListener {
        void onItemSelect(ListItemBean item, int position);
    }

    private TextView titleView;
    private TextView noteView;
    private TextView confirmView;
    private TextView cancelView;
    private final ItemAdapter adapter = new ItemAdapter();
    private OnItemSelectListener listener;
    /**
     * A single flag for all choices. While it is false, every row is greyed, the check mark stays
     * where it is and a tap only reports the choice.
     */
    private boolean itemsEnabled = true;
    private boolean confirmVisible = true;
    /**
     * Set to true by confirm, by cancel and by an instant-mode tap just before they close the
     * popup, and reset by showPopupWindow. The shown code sets it in no other way, apart from
     * setDismissed.
     */
    private boolean dismissed;

    public CommonSettingListPopup(Context context) {
        super(context);
        setContentView(R.layout.common_setting_list_popup);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);
        titleView = findViewById(R.id.tv_title);
        noteView = findViewById(R.id.tv_note);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> onItemTap(position));
        confirmView.setOnClickListener(v -> {
            // The checked position is read before closing, and the listener runs after dismiss is
            // called. With nothing checked (-1), confirm only closes.
            int checked = getCheckedPosition();
            dismissed = true;
            dismiss();
            if (checked >= 0 && listener != null) {
                listener.onItemSelect(adapter.getItem(checked), checked);
            }
        });
        cancelView.setOnClickListener(v -> {
            dismissed = true;
            dismiss();
        });
    }

    private void onItemTap(int position) {
        // The three cases work as follows. Enabled with confirm shown: the mark moves and nothing
        // is reported. Enabled without confirm: the mark moves, the popup closes and the choice is
        // reported. Disabled: the mark stays, the popup stays open and the choice is reported,
        // whether or not confirm is shown.
        if (itemsEnabled) {
            setSelectedPosition(position);
        }
        if (!confirmVisible || !itemsEnabled) {
            if (itemsEnabled) {
                dismissed = true;
                dismiss();
            }
            if (listener != null) {
                listener.onItemSelect(adapter.getItem(position), position);
            }
        }
    }

    /**
     * Returns the first checked choice, or -1 for an empty list or when none is checked.
     */
    private int getCheckedPosition() {
        List<ListItemBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNote(int resId) {
        noteView.setText(resId);
        noteView.setVisibility(View.VISIBLE);
    }

    public void setDescription(int resId) {
        setNote(resId);
    }

    public void setNoteVisible(boolean visible) {
        noteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowDescribe(boolean visible) {
        setNoteVisible(visible);
    }

    public void setItems(List<ListItemBean> items) {
        // Only the list is copied, not the beans. The check marks written by setSelectedPosition
        // therefore change the caller's ListItemBean objects, and null becomes an empty list.
        adapter.setList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void setData(List<ListItemBean> items) {
        setItems(items);
    }

    public void setItemsEnabled(boolean enabled) {
        itemsEnabled = enabled;
        // Rebinds the rows so their text colour follows the new flag.
        adapter.notifyDataSetChanged();
    }

    public void setItemEnabled(boolean enabled) {
        setItemsEnabled(enabled);
    }

    public void setConfirmVisible(boolean visible) {
        confirmVisible = visible;
        confirmView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowConfirm(boolean visible) {
        setConfirmVisible(visible);
    }

    public void setShowCancel(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Checks the choice at position and clears the others. */
    public void setSelectedPosition(int position) {
        List<ListItemBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // A position outside the list, such as -1, leaves every choice unchecked.
            data.get(i).setChecked(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        setSelectedPosition(position);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Whether the popup was closed since it was last shown. */
    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    @Override
    public void showPopupWindow() {
        dismissed = false;
        super.showPopupWindow();
    }

    private class ItemAdapter extends BaseQuickAdapter<ListItemBean, BaseViewHolder> {
        ItemAdapter() {
            super(R.layout.common_setting_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ListItemBean item) {
            holder.setText(R.id.tv_item_name, item.getItemName());
            // Enabled rows use white text and disabled rows use a translucent white.
            holder.setTextColor(R.id.tv_item_name, itemsEnabled ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            holder.setVisible(R.id.iv_item_check, item.isChecked());
        }
    }
}
