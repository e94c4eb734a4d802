/*
 * The binding of act_split_phase.xml (the split-phase screen), whose implementation is
 * ActSplitPhaseBindingImpl: the title and description texts, the back button, the picture, the
 * pairs' list (rv, the screen's rvSplitPhase), the tip icon and the save button.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.ui.viewmodel.SplitPhaseViewModel;

/**
 * The subclass supplies six views to the constructor and owns the view model; this class adds two
 * lookups by id and the getter.
 */
public abstract class ActSplitPhaseBinding extends ViewDataBinding {
    public final ImageView imageView2;
    public final ImageView ivBack;
    public final RecyclerView rv;
    public final RecyclerView rvSplitPhase;
    public final TextView textDesc;
    public final TextView textDesc2;
    public final TextView textTitle;
    public final ImageView ivTip;
    public final Button btnSave;
    /**
     * Stays null until the subclass stores a model here, so callers of getViewModel must be ready
     * for null.
     */
    @Nullable
    protected SplitPhaseViewModel mViewModel;

    protected ActSplitPhaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   ImageView imageView2, ImageView ivBack, RecyclerView rv,
                                   TextView textDesc, TextView textDesc2, TextView textTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imageView2 = imageView2;
        this.ivBack = ivBack;
        this.rv = rv;
        // Both names point at the one list passed in, so code using rv and code using rvSplitPhase
        // configure the same RecyclerView.
        this.rvSplitPhase = rv;
        this.textDesc = textDesc;
        this.textDesc2 = textDesc2;
        this.textTitle = textTitle;
        // The tip icon and save button are not constructor parameters, so they are found by id on
        // the root after the super call has run.
        this.ivTip = root.findViewById(R.id.iv_tip);
        this.btnSave = root.findViewById(R.id.btn_save);
    }

    public abstract void setViewModel(@Nullable SplitPhaseViewModel viewModel);

    @Nullable
    public SplitPhaseViewModel getViewModel() {
        return mViewModel;
    }
}
