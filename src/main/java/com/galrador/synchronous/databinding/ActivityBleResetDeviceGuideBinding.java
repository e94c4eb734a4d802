/*
 * The views of activity_ble_reset_device_guide (the guide to reset a device before adding it) that
 * ActivityBleResetDeviceGuideBindingImpl binds: the pictures, the "I have reset it" box, next, scanning
 * the SN and contacting support.
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.synchronous.R;

/**
 * Abstract base for a data binding. A subclass fills the eleven view fields through the protected
 * constructor. inflate() gets the concrete object from DataBindingUtil, which creates the binding
 * class registered for this layout and returns it as this type.
 */
public abstract class ActivityBleResetDeviceGuideBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final CheckBox cbReset;
    @NonNull
    public final ConstraintLayout clContactSupport;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDevice;
    @NonNull
    public final ImageView ivHandDevice;
    @NonNull
    public final LinearLayout llScanSn;
    @NonNull
    public final TextView tvContactSupport;
    @NonNull
    public final TextView tvResetCheck;
    @NonNull
    public final TextView tvScanSn;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only a subclass can call this. It hands bindingComponent, the root and localFieldCount to
     * ViewDataBinding, which sizes its observer slots from that count, before the views are
     * stored.
     */
    protected ActivityBleResetDeviceGuideBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnNext,
            CheckBox cbReset,
            ConstraintLayout clContactSupport,
            ImageView ivBack,
            ImageView ivDevice,
            ImageView ivHandDevice,
            LinearLayout llScanSn,
            TextView tvContactSupport,
            TextView tvResetCheck,
            TextView tvScanSn,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.cbReset = cbReset;
        this.clContactSupport = clContactSupport;
        this.ivBack = ivBack;
        this.ivDevice = ivDevice;
        this.ivHandDevice = ivHandDevice;
        this.llScanSn = llScanSn;
        this.tvContactSupport = tvContactSupport;
        this.tvResetCheck = tvResetCheck;
        this.tvScanSn = tvScanSn;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityBleResetDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attach false, the root joins no hierarchy; the caller sets it as
        // content. The result is cast to this class, so the binding registered for the layout must
        // extend it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_ble_reset_device_guide, null, false);
    }
}
