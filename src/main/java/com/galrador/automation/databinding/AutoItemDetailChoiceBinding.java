/*
 * Data binding of auto_item_detail_choice (the logical-mode row of a scene's conditions): the
 * views its AutoItemDetailChoiceBindingImpl binds (the layout has no variables).
 */
package com.galrador.automation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AutoItemDetailChoiceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout choiceLayout;
    @NonNull
    public final TextView tvChoiceTitle;

    protected AutoItemDetailChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          LinearLayout choiceLayout, TextView tvChoiceTitle) {
        super(bindingComponent, root, localFieldCount);
        this.choiceLayout = choiceLayout;
        this.tvChoiceTitle = tvChoiceTitle;
    }
}
