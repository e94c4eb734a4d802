/*
 * View binding of mr330_module_pd335_operate_mode.xml (what the view-binding compiler generates):
 * the title bar, the two operate modes, the backup level's text and bar, and the save button.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.energyStorageModule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * View binding rather than data binding: there are no variables or rebinding, only the root and
 * six required children. Instances come only from bind, directly or through inflate.
 */
public final class Mr330ModulePd335OperateModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final RadioButton rbSelfPowered;

    @NonNull
    public final RadioButton rbTou;

    @NonNull
    public final TextView tvBackupSoc;

    @NonNull
    public final SeekBar sbBackupSoc;

    @NonNull
    public final Button btnSave;

    private Mr330ModulePd335OperateModeBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar,
            @NonNull RadioButton rbSelfPowered, @NonNull RadioButton rbTou, @NonNull TextView tvBackupSoc,
            @NonNull SeekBar sbBackupSoc, @NonNull Button btnSave) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.rbSelfPowered = rbSelfPowered;
        this.rbTou = rbTou;
        this.tvBackupSoc = tvBackupSoc;
        this.sbBackupSoc = sbBackupSoc;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mr330ModulePd335OperateModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The root's layout_ attributes from the XML then have no
        // parent to be read against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr330ModulePd335OperateModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false and added by hand afterwards, so a parent here
        // only supplies layout params. attachToParent true needs a non-null parent, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.mr330_module_pd335_operate_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr330ModulePd335OperateModeBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants for the id and returns null when there
        // is none.
        EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
        RadioButton rbSelfPowered = ViewBindings.findChildViewById(rootView, R.id.rbSelfPowered);
        RadioButton rbTou = ViewBindings.findChildViewById(rootView, R.id.rbTou);
        TextView tvBackupSoc = ViewBindings.findChildViewById(rootView, R.id.tvBackupSoc);
        SeekBar sbBackupSoc = ViewBindings.findChildViewById(rootView, R.id.sbBackupSoc);
        Button btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
        // One missing view fails the whole bind with a NullPointerException naming the layout,
        // instead of leaving a field null.
        if (titleBar == null || rbSelfPowered == null || rbTou == null || tvBackupSoc == null || sbBackupSoc == null || btnSave == null) {
            throw new NullPointerException("Missing required view in mr330_module_pd335_operate_mode");
        }
        // The cast requires the layout's root to be a LinearLayout; another root type throws a
        // ClassCastException.
        return new Mr330ModulePd335OperateModeBinding((LinearLayout) rootView, titleBar, rbSelfPowered, rbTou,
                tvBackupSoc, sbBackupSoc, btnSave);
    }
}
