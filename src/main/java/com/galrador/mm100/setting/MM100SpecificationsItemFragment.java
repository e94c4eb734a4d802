/*
 * Shows one page of device specifications in a two-column grid, loaded once when the fragment
 * first resumes while visible. The voltage, model and extra flag come from the arguments set by
 * newInstance; the view model looks up the list and posts it to specLiveData, which renderSpecList
 * observes. The first non-empty list creates the adapter and layout manager, later lists replace
 * the adapter's data, and destroying the view drops the adapter so a recreated view builds a new
 * one.
 */
package com.galrador.mm100.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.galrador.common.BaseFragment;
import com.galrador.common.bean.device.common.DeviceInfoBean;
import com.galrador.mm100.R;
import com.galrador.mm100.databinding.Mm100FragSpecificationsItemBinding;
import com.galrador.mm100.setting.adapter.MM100SpecificationAdapter;

import java.util.List;

public class MM100SpecificationsItemFragment extends BaseFragment<Mm100FragSpecificationsItemBinding, MM100SpecificationsItemViewModel> {
    public int voltage;
    public int model;
    public boolean extra;
    /**
     * Stays true for the fragment's lifetime, even across view recreation; a new view still
     * receives the last list because LiveData redelivers it to the new view-lifecycle observer.
     */
    public boolean loaded = false;
    public BaseMultiItemQuickAdapter adapter;


    public static MM100SpecificationsItemFragment newInstance(int voltage, int model, boolean extra) {
        MM100SpecificationsItemFragment fragment = new MM100SpecificationsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("voltage", voltage);
        bundle.putInt("model", model);
        bundle.putBoolean("extra", extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mm100_frag_specifications_item;
    }

    public int getFooterLayoutId() {
        return 0;
    }


    @Override
    public void initArgs() {
        super.initArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to 0 and false.
            voltage = bundle.getInt("voltage", 0);
            model = bundle.getInt("model", 0);
            extra = bundle.getBoolean("extra", false);
        }
    }

    @Override
    public void observeData() {
        super.observeData();
        viewModel.specLiveData.observe(getViewLifecycleOwner(), this::renderSpecList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips loading here and loads on a later resume in which it is visible.
        if (!loaded && !this.isHidden()) {
            loadSpecs();
            loaded = true;
        }
    }


    public final void loadSpecs() {
        viewModel.loadSpecs(voltage, model, extra);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;

    }

    public final void renderSpecList(List<DeviceInfoBean> list) {
        if (binding == null || binding.recyclerView == null) {
            return;
        }
        // A null or empty list leaves the current grid unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (adapter == null) {
            adapter = new MM100SpecificationAdapter(list);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                    // Position 4 always spans both columns; elsewhere view type 0 takes one column
                    // and any other type takes both.
                    if (position == 4) {
                        return 2;
                    }
                    if (viewType == 0) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
            binding.recyclerView.setAdapter(adapter);
        } else {
            // The old data is cleared before the new list is set, so the adapter holds only the
            // new list.
            adapter.getData().clear();
            adapter.setList(list);
        }
    }


}
