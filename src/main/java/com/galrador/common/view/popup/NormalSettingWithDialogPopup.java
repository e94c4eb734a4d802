/*
 * A popup listing text options, one of them highlighted as the current choice; a tap on an option
 * goes to the caller's item click listener with its position. Options are centred (value mode)
 * or, in list mode (long lists of names), start-aligned.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class NormalSettingWithDialogPopup extends BasePopupWindow {
    private final OptionAdapter adapter;

    public NormalSettingWithDialogPopup(Context context, List<String> items) {
        super(context);
        // The adapter is assigned before setContentView, so it is not null when onViewCreated
        // attaches it to the list. The given list is handed to the adapter as it is.
        adapter = new OptionAdapter(items);
        setContentView(R.layout.popup_list_choice);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        RecyclerView list = contentView.findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    public void setSelectedIndex(int position) {
        // Compared against each row's layout position. The default -1, or a position past the end,
        // highlights nothing. notifyDataSetChanged rebinds the rows so the highlight moves.
        adapter.selected = position;
        adapter.notifyDataSetChanged();
    }

    public void setValueMode() {
        // Gravity is read only in convert, so each row has to be rebound for a mode change to
        // show.
        adapter.gravity = Gravity.CENTER;
        adapter.notifyDataSetChanged();
    }

    public void setListMode() {
        adapter.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener receives the adapter, the row view and the position. The popup does not
        // close on a tap, so the listener has to dismiss it if needed.
        adapter.setOnItemClickListener(listener);
    }

    private static class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int selected = -1;
        private int gravity = Gravity.CENTER;

        OptionAdapter(List<String> items) {
            super(R.layout.bc_item_single_text, items);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_item_name, item).setTextColor(R.id.tv_item_name,
                    ContextCompat.getColor(getContext(), holder.getLayoutPosition() == selected ? R.color.color_00ebd0 : R.color.white));
            holder.<TextView>getView(R.id.tv_item_name).setGravity(gravity);
        }
    }
}
