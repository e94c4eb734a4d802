/*
 * One page of the channel screen's icon picker: the icons of one group (0 rooms, 1 appliances,
 * 2 other) from the screen's CurrentChannelIconViewModel; tapping one makes it the channel's icon,
 * and the chosen icon is shown selected.
 */
package com.galrador.smartpanel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.ui.viewmodel.CurrentChannelIconViewModel;

import java.util.ArrayList;
import java.util.List;

import session.ListFactory;

/**
 * One instance is made per icon group, and all of them share one view model through the activity,
 * so a tap on any page changes the selection shown on every page.
 */
public class CurrentChannelIconFragment extends Fragment {
    private int group;

    public static CurrentChannelIconFragment newInstance(int group) {
        CurrentChannelIconFragment fragment = new CurrentChannelIconFragment();
        Bundle args = new Bundle();
        args.putInt("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A page created without arguments falls back to group 0.
        group = getArguments() == null ? 0 : getArguments().getInt("group");
        // Scoped to the activity rather than the fragment, so every page and the screen read and
        // write the same channelIcon and iconList.
        CurrentChannelIconViewModel viewModel = new ViewModelProvider(requireActivity()).get(CurrentChannelIconViewModel.class);
        RecyclerView list = new RecyclerView(inflater.getContext());
        // Five icons per row.
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
        BaseQuickAdapter<ChannelIconBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChannelIconBean, BaseViewHolder>(R.layout.bc_item_channel_icon) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ChannelIconBean item) {
                holder.setImageResource(R.id.iv_channel_icon, item.getIconRes());
                Integer chosen = viewModel.channelIcon.getValue();
                // chosen stays null until an icon is picked, so no item is selected then; the null
                // check also keeps the comparison from unboxing null.
                holder.itemView.setSelected(chosen != null && chosen == item.getIconNum());
            }
        };
        // Stores the tapped icon's number; the channelIcon observer below then rebinds every item,
        // so only the matching icon shows as selected.
        adapter.setOnItemClickListener((a, view, position) -> viewModel.channelIcon.setValue(adapter.getItem(position).getIconNum()));
        list.setAdapter(adapter);
        viewModel.iconList.observe(getViewLifecycleOwner(), icons -> adapter.setList(ofGroup(icons)));
        // A full rebind is needed because selection is drawn in convert from the current value and
        // is not kept per item.
        viewModel.channelIcon.observe(getViewLifecycleOwner(), icon -> adapter.notifyDataSetChanged());
        // Until the view model holds an icon list, the page shows the default icons from
        // ListFactory; once iconList is set, its observer replaces them.
        if (viewModel.iconList.getValue() == null) {
            adapter.setList(ofGroup(ListFactory.createChannelIcons()));
        }
        return list;
    }

    /**
     * Keeps the input order and drops icons of other groups; if no icon matches, the page is left
     * empty.
     */
    private List<ChannelIconBean> ofGroup(List<ChannelIconBean> icons) {
        List<ChannelIconBean> shown = new ArrayList<>();
        for (ChannelIconBean icon : icons) {
            if (icon.getGroup() == group) {
                shown.add(icon);
            }
        }
        return shown;
    }
}
