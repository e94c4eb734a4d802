/*
 * View binding of jt_s1_scheduled_task_config (S1ScheduledTaskConfigActivity): the title bar, the
 * task's kind, window, power, days and switch, the electricity price, save and delete.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Looks up eleven views under a LinearLayout root once, in the private constructor, and exposes
 * them as public final fields. Both inflate overloads and bind end in that constructor, and
 * getRoot returns the root for the caller to show. The binding only finds views; reading the edit
 * fields and wiring save and delete happen elsewhere.
 */
public final class JtS1ScheduledTaskConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final RadioButton rbCharge;
    public final RadioButton rbDischarge;
    public final EditText etStartTime;
    public final EditText etEndTime;
    public final EditText etPower;
    public final LinearLayout llDays;
    public final CheckBox cbTaskEnable;
    public final TextView tvElectricFee;
    public final Button btnSave;
    public final Button btnDelete;

    /**
     * Each findViewById searches the whole tree under the root, and a missing id leaves its field
     * null instead of failing here.
     */
    private JtS1ScheduledTaskConfigBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        rbCharge = rootView.findViewById(R.id.rbCharge);
        rbDischarge = rootView.findViewById(R.id.rbDischarge);
        etStartTime = rootView.findViewById(R.id.etStartTime);
        etEndTime = rootView.findViewById(R.id.etEndTime);
        etPower = rootView.findViewById(R.id.etPower);
        llDays = rootView.findViewById(R.id.llDays);
        cbTaskEnable = rootView.findViewById(R.id.cbTaskEnable);
        tvElectricFee = rootView.findViewById(R.id.tvElectricFee);
        btnSave = rootView.findViewById(R.id.btnSave);
        btnDelete = rootView.findViewById(R.id.btnDelete);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes are not turned into layout params during
     * inflation.
     */
    public static JtS1ScheduledTaskConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false so the parent only supplies layout params. The addView step
     * then attaches the root when asked, which needs a non-null parent.
     */
    public static JtS1ScheduledTaskConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_s1_scheduled_task_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires the given view to be a LinearLayout, otherwise ClassCastException is
     * thrown before any lookup.
     */
    public static JtS1ScheduledTaskConfigBinding bind(@NonNull View rootView) {
        return new JtS1ScheduledTaskConfigBinding((LinearLayout) rootView);
    }
}
