/*
 * The binding of act_strategy_setting.xml (the built-in strategy's page), whose implementation is
 * ActStrategySettingBindingImpl: the title bar with its back icon and title, the then-tip icon,
 * the select-all text and icon and the list.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanel.ui.viewmodel.StrategySettingViewModel;

/**
 * All seven views arrive through the subclass's constructor, so this class does no lookups; it
 * only holds them and the view model for the subclass's bindings.
 */
public abstract class ActStrategySettingBinding extends ViewDataBinding {
    public final ImageView allSelectImg;
    public final TextView allSelectTxt;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivThenTip;
    public final RecyclerView rv;
    public final ConstraintLayout titleBar;
    /**
     * Written by the subclass's setViewModel; there is no getter here, so outside code reaches the
     * model only through its own reference.
     */
    @Nullable
    protected StrategySettingViewModel mViewModel;

    protected ActStrategySettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        ImageView allSelectImg, TextView allSelectTxt, ImageView ivBack, TextView tvTitle,
                                        ImageView ivThenTip, RecyclerView rv, ConstraintLayout titleBar) {
        // The local field count is passed through unchanged, telling the base class how many
        // observables the subclass watches.
        super(bindingComponent, root, localFieldCount);
        this.allSelectImg = allSelectImg;
        this.allSelectTxt = allSelectTxt;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivThenTip = ivThenTip;
        this.rv = rv;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable StrategySettingViewModel viewModel);
}
