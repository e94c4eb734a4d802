/*
 * The views of activity_multiple_wifi_set_up (choosing the Wi-Fi network for one or more devices) that
 * ActivityMultipleWifiSetUpBindingImpl binds: the network name with its signal icon and list button, the
 * password with its show box and length warning, the weak-signal tip, continue, skip (tvExit) and the
 * device recommendation link (tvSupportType).
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.synchronous.R;

/**
 * Abstract base for the data binding of the Wi-Fi choice screen, with eighteen views set once by a
 * subclass through the protected constructor. inflate() asks DataBindingUtil for the binding
 * registered for the layout and returns it as this type. Every field is final and marked non-null,
 * so a subclass must supply each view.
 */
public abstract class ActivityMultipleWifiSetUpBinding extends ViewDataBinding {
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final CheckBox cbShowPsd;
    @NonNull
    public final LinearLayout clSsid;
    @NonNull
    public final EditText edtPsd;
    @NonNull
    public final EditText edtSsid;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPopupSsid;
    @NonNull
    public final ImageView ivSsid;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final TextView systemDetail;
    @NonNull
    public final LinearLayout systemRssiText;
    @NonNull
    public final LinearLayout systemTip;
    @NonNull
    public final ImageView systemTipIcon;
    @NonNull
    public final TextView systemTipText;
    @NonNull
    public final TextView tvExit;
    @NonNull
    public final TextView tvPsdOverThreshold;
    @NonNull
    public final TextView tvSupportType;
    @NonNull
    public final View view;

    /**
     * Restricted to subclasses. bindingComponent, the root and localFieldCount go to
     * ViewDataBinding, whose observer slots follow that count; the views are stored afterwards.
     */
    protected ActivityMultipleWifiSetUpBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnContinue,
            CheckBox cbShowPsd,
            LinearLayout clSsid,
            EditText edtPsd,
            EditText edtSsid,
            ImageView ivBack,
            ImageView ivPopupSsid,
            ImageView ivSsid,
            LinearLayout llPassword,
            TextView systemDetail,
            LinearLayout systemRssiText,
            LinearLayout systemTip,
            ImageView systemTipIcon,
            TextView systemTipText,
            TextView tvExit,
            TextView tvPsdOverThreshold,
            TextView tvSupportType,
            View view) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.cbShowPsd = cbShowPsd;
        this.clSsid = clSsid;
        this.edtPsd = edtPsd;
        this.edtSsid = edtSsid;
        this.ivBack = ivBack;
        this.ivPopupSsid = ivPopupSsid;
        this.ivSsid = ivSsid;
        this.llPassword = llPassword;
        this.systemDetail = systemDetail;
        this.systemRssiText = systemRssiText;
        this.systemTip = systemTip;
        this.systemTipIcon = systemTipIcon;
        this.systemTipText = systemTipText;
        this.tvExit = tvExit;
        this.tvPsdOverThreshold = tvPsdOverThreshold;
        this.tvSupportType = tvSupportType;
        this.view = view;
    }

    @NonNull
    public static ActivityMultipleWifiSetUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The caller places the root, and the cast
        // requires the layout's registered binding to extend this class.
        return DataBindingUtil.inflate(inflater, R.layout.activity_multiple_wifi_set_up, null, false);
    }
}
