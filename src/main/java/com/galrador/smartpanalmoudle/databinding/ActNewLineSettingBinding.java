/*
 * The binding of act_new_line_setting.xml (the channel set-up screen): its views, with the channel
 * name field and the enable switch bound both ways to the CurrentChannelIconViewModel's
 * channelName and channelEnabled.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.galrador.button.SwitchButton;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.ui.viewmodel.CurrentChannelIconViewModel;

/**
 * All binding work happens in setViewModel through LiveData observers and a TextWatcher, which is
 * why the generated-binding hooks below do nothing.
 */
public class ActNewLineSettingBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvLineName;
    public final TextView tvSaveCircuit;
    public final EditText etLineName;
    public final ImageView ivSwitchTip;
    public final SwitchButton sbEnable;
    public final RadioGroup rgIconCurrent;
    public final RadioButton rbCurrent0;
    public final RadioButton rbCurrent1;
    public final RadioButton rbCurrent2;
    public final RadioButton rbCurrent3;
    public final RadioButton rbCurrent4;
    public final TextView rbTip0;
    public final TextView rbTip1;
    public final TextView rbTip2;
    public final TextView rbTip3;
    public final TextView rbTip4;
    public final RadioGroup rgIconTab;
    public final ViewPager2 vpIcon;
    /**
     * The model stored by the last setViewModel call; the text watcher reads it when the text
     * changes.
     */
    private CurrentChannelIconViewModel viewModel;

    public ActNewLineSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means ViewDataBinding tracks no observable fields, so
        // onFieldChange is never relied on.
        super(bindingComponent, root, 0);
        // Each view is looked up once here by its layout id.
        ivBack = root.findViewById(R.id.iv_back);
        tvLineName = root.findViewById(R.id.tv_line_name);
        tvSaveCircuit = root.findViewById(R.id.tv_save_circuit);
        etLineName = root.findViewById(R.id.et_line_name);
        ivSwitchTip = root.findViewById(R.id.iv_switch_tip);
        sbEnable = root.findViewById(R.id.sb_enable);
        rgIconCurrent = root.findViewById(R.id.rg_icon_current);
        rbCurrent0 = root.findViewById(R.id.rb_current_0);
        rbCurrent1 = root.findViewById(R.id.rb_current_1);
        rbCurrent2 = root.findViewById(R.id.rb_current_2);
        rbCurrent3 = root.findViewById(R.id.rb_current_3);
        rbCurrent4 = root.findViewById(R.id.rb_current_4);
        rbTip0 = root.findViewById(R.id.rb_tip_0);
        rbTip1 = root.findViewById(R.id.rb_tip_1);
        rbTip2 = root.findViewById(R.id.rb_tip_2);
        rbTip3 = root.findViewById(R.id.rb_tip_3);
        rbTip4 = root.findViewById(R.id.rb_tip_4);
        rgIconTab = root.findViewById(R.id.rg_icon_tab);
        vpIcon = root.findViewById(R.id.vp_icon);
    }

    public void setViewModel(CurrentChannelIconViewModel viewModel) {
        this.viewModel = viewModel;
        // A lifecycle owner must be set before this call. Without one, the model is stored but
        // nothing is observed or wired.
        LifecycleOwner owner = getLifecycleOwner();
        if (viewModel == null || owner == null) {
            return;
        }
        // The equality checks on both sides stop an echo loop: setText fires the watcher, and
        // setValue fires the observer. For example, when the user types "Ab", the watcher stores
        // "Ab"; the observer then sees equal text and skips setText, so the cursor stays where it
        // is.
        viewModel.channelName.observe(owner, name -> {
            if (name != null && !name.equals(etLineName.getText().toString())) {
                etLineName.setText(name);
            }
        });
        // Each call to setViewModel adds another watcher, and more observers, on top of any added
        // before.
        etLineName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setValue must run on the main thread; TextWatcher callbacks run there, on the
                // view's thread.
                if (!s.toString().equals(viewModel.channelName.getValue())) {
                    viewModel.channelName.setValue(s.toString());
                }
            }
        });
        // Only the model-to-switch direction is wired here, and a null value counts as off.
        viewModel.channelEnabled.observe(owner, enabled -> sbEnable.setChecked(Boolean.TRUE.equals(enabled)));
    }

    /**
     * Nothing is pending, since the observers push each change straight to the views.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings has nothing to apply.
        return false;
    }

    /**
     * A no-op, since no bound expressions exist to re-evaluate.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The value's type is checked, not variableId, so a CurrentChannelIconViewModel is taken
        // under any id. A null value fails instanceof, returns false, and leaves the stored model
        // in place.
        if (value instanceof CurrentChannelIconViewModel) {
            setViewModel((CurrentChannelIconViewModel) value);
            return true;
        }
        return false;
    }
}
