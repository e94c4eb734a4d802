/*
 * Data binding of ge305_setting_repair_detail_activity (the generator maintenance detail page,
 * GE305RepairDetailActivity): the views its Ge305SettingRepairDetailActivityBindingImpl binds, under
 * the names the page uses (the layout has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.ge305module.R;
import com.galrador.rangeseekbar.RangeSeekBar;
import com.galrador.widget.efbutton.EFButton;
import com.galrador.widget.eftoolbar.EFToolbar;

public abstract class Ge305SettingRepairDetailActivityBinding extends ViewDataBinding {
    /** completeButton: resets the item's maintenance time. */
    @NonNull
    public final EFButton btnReset;
    /** content: the item's maintenance interval. */
    @NonNull
    public final TextView tvRepairDesc;
    /** image */
    @NonNull
    public final ImageView ivRepairImage;
    @NonNull
    public final NestedScrollView scrollView;
    /** seekBar: the time used since the last maintenance. */
    @NonNull
    public final RangeSeekBar rangeSeekBar;
    /** title: the gauge's title and unit. */
    @NonNull
    public final TextView tvAccumulatedTime;
    /** toolbar */
    @NonNull
    public final EFToolbar titleBar;
    @NonNull
    public final LinearLayout updateLayout;
    /** updateTime: when the item was last maintained. */
    @NonNull
    public final TextView tvUpdateTime;
    @NonNull
    public final TextView updateTitle;

    protected Ge305SettingRepairDetailActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EFButton completeButton, TextView content, ImageView image, NestedScrollView scrollView, RangeSeekBar seekBar, TextView title, EFToolbar toolbar, LinearLayout updateLayout, TextView updateTime, TextView updateTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnReset = completeButton;
        this.tvRepairDesc = content;
        this.ivRepairImage = image;
        this.scrollView = scrollView;
        this.rangeSeekBar = seekBar;
        this.tvAccumulatedTime = title;
        this.titleBar = toolbar;
        this.updateLayout = updateLayout;
        this.tvUpdateTime = updateTime;
        this.updateTitle = updateTitle;
    }

    @NonNull
    public static Ge305SettingRepairDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ge305SettingRepairDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.ge305_setting_repair_detail_activity, root, attachToRoot);
    }
}
