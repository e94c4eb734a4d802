/*
 * Data binding of kt210_module_popup_sub_mode_select (Kt210SubModeSelectPopup, bound with
 * DataBindingUtil.bind): the close button, a row and a selection mark for each sub-mode (manual,
 * eco, max, sleep) and the chosen mode's tip. The layout has no variables, so there is nothing to
 * execute.
 */
package com.galrador.mh200module.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.mh200module.R;

public class Kt210ModulePopupSubModeSelectBinding extends ViewDataBinding {
    public final ImageView closeView;
    public final TextView manualModeView;
    public final View manualModeSelectView;
    public final TextView ecoModeView;
    public final View ecoModeSelectView;
    public final TextView maxModeView;
    public final View maxModeSelectView;
    public final TextView sleepModeView;
    public final View sleepModeSelectView;
    public final TextView modeTipsView;

    public Kt210ModulePopupSubModeSelectBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable fields this binding tracks, which matches onFieldChange
        // never having anything to handle.
        super(bindingComponent, root, 0);
        // Lookups run once here; a view id missing from the layout leaves that field null.
        closeView = root.findViewById(R.id.closeView);
        manualModeView = root.findViewById(R.id.manualModeView);
        manualModeSelectView = root.findViewById(R.id.manualModeSelectView);
        ecoModeView = root.findViewById(R.id.ecoModeView);
        ecoModeSelectView = root.findViewById(R.id.ecoModeSelectView);
        maxModeView = root.findViewById(R.id.maxModeView);
        maxModeSelectView = root.findViewById(R.id.maxModeSelectView);
        sleepModeView = root.findViewById(R.id.sleepModeView);
        sleepModeSelectView = root.findViewById(R.id.sleepModeSelectView);
        modeTipsView = root.findViewById(R.id.modeTipsView);
        // The root's tag is cleared once every view has been found; no member of this class reads
        // it.
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables there can be no pending change, so a request to run pending bindings
        // has nothing to apply.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field id, meaning no rebinding follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused with false, since the layout declares none; a caller
        // setting one learns it was not used.
        return false;
    }
}
