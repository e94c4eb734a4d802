/*
 * Shows a titled list of ListItemBean choices in a popup, lets the user keep exactly one checked,
 * and hands that item to an ItemSelectListener when confirm is pressed. onViewCreated fills the title, button
 * and RecyclerView fields, so setTitle is ignored and setItems fails on listView until it has run.
 * setItems builds the adapter once and later only swaps its list. Row taps and check box taps both
 * go through selectItemAt. selectedItem is shared state: convert records any checked row as it
 * binds, and selectItemAt records the tapped row.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.R;
import com.galrador.common.bean.device.common.ListItemBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DisplayTimeSettingPopup extends BasePopupWindow {
    public TextView titleView;
    public ImageView closeButton;
    public TextView cancelButton;
    public TextView confirmButton;
    public RecyclerView listView;
    public BaseQuickAdapter<ListItemBean, BaseViewHolder> adapter;
    /**
     * Last item seen checked. It stays null if no row was bound checked and none was tapped, and
     * confirm passes that null on.
     */
    public ListItemBean selectedItem;
    public ItemSelectListener itemSelectListener;

    public DisplayTimeSettingPopup(Context context) {
        super(context);
        setContentView(R.layout.display_time_list_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public void setTitle(String title){
        if(titleView!=null){
            titleView.setText(title);
        }
    }

    public void setItems(List<ListItemBean> items) {
        // Null or empty input leaves the current adapter and list as they were, so an empty list
        // cannot clear earlier items.
        if(items==null || items.isEmpty()) return;
        if (adapter == null) {
            // Created on the first non-empty call, wrapping the caller's list; every later call
            // takes the else branch instead.
            adapter = new BaseQuickAdapter<ListItemBean, BaseViewHolder>(R.layout.display_time_item_layout_by_light_ui, items) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, ListItemBean item) {
                    helper.setText(R.id.tv_display_time, item.getItemText());
                    CheckBox checkBox = helper.getView(R.id.cb_item_check);
                    checkBox.setChecked(item.isChecked());
                    // Binding sets selectedItem as a side effect, so a list that arrives with item
                    // 2 of 4 checked already has a selection before any tap. If several items are
                    // checked, the last one bound wins.
                    if(item.isChecked()){
                        selectedItem = item;
                    }
                }
            };
            listView.setAdapter(adapter);
            // Registering the check box as a child click view routes its taps to the child
            // listener below, which selects the same way a row tap does.
            adapter.addChildClickViewIds(R.id.cb_item_check);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    selectItemAt(position);
                }
            });
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    selectItemAt(position);
                }
            });
        } else {
            // Later calls keep the adapter and its listeners and only replace the data.
            selectedItem = null;
            adapter.setList(items);
        }
    }

    /**
     * 根据位置更新选中项并刷新列表，同时记录当前选中值。
     *
     * @param position 选中项的位置
     */
    private void selectItemAt(int position) {
        // Enforces single choice by walking the whole list so that only index position stays
        // checked; for position 1 of three items the flags become false, true, false and
        // selectedItem is item 1.
        List<ListItemBean> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            ListItemBean listItemBean = items.get(i);
            listItemBean.setChecked(i == position);
            if (i == position) {
                selectedItem = listItemBean;
            }
        }
        // Handing the same list back makes the adapter rebind its rows, so the check boxes show
        // the new flags.
        adapter.setList(items);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        titleView = contentView.findViewById(R.id.tv_title);
        closeButton = contentView.findViewById(R.id.iv_close);
        listView = contentView.findViewById(R.id.rvList);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton = contentView.findViewById(R.id.tv_confirm);

        closeButton.setOnClickListener(this::onCloseClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onCloseClicked(View clicked) {
        dismiss();
    }

    private void onConfirmClicked(View clicked) {
        // Confirm notifies the listener, possibly with a null item, before calling dismiss(); close
        // and cancel only call dismiss().
        if (this.itemSelectListener != null) {
            this.itemSelectListener.onItemSelected(selectedItem);
        }
        dismiss();
    }

    public final void onCancelClicked(View clicked) {
        dismiss();
    }

    public interface ItemSelectListener {
        void onItemSelected(ListItemBean currentSelectedItem);
    }
}
