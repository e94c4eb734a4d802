/*
 * The binding of bc_item_split_phase.xml (one split-phase pair's row): the pair's left and right
 * channel (or "-" when not chosen yet) and the delete icon.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2;
import com.galrador.smartpanalmoudle.R;

/**
 * The two side containers and the delete icon are exposed for the list's code; setBean fills only
 * the two texts.
 */
public class BcItemSplitPhaseBinding extends ViewDataBinding {
    public final View clLeft;
    public final View clRight;
    public final TextView tvLeft;
    public final TextView tvRight;
    public final ImageView iv;
    /**
     * Returned by getBean; null until setBean runs.
     */
    private SplitPhaseBean2 bean;

    public BcItemSplitPhaseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        clLeft = root.findViewById(R.id.cl_left);
        clRight = root.findViewById(R.id.cl_right);
        tvLeft = root.findViewById(R.id.tv_left);
        tvRight = root.findViewById(R.id.tv_right);
        iv = root.findViewById(R.id.iv);
    }

    public void setBean(SplitPhaseBean2 bean) {
        // bean must be non-null; it is stored before the texts are written.
        this.bean = bean;
        // Only positive channel numbers are shown; 0 or below means that side is not chosen and
        // shows "-". Example: left 4, right 0 gives "4" and "-".
        tvLeft.setText(bean.getLeft() > 0 ? String.valueOf(bean.getLeft()) : "-");
        tvRight.setText(bean.getRight() > 0 ? String.valueOf(bean.getRight()) : "-");
    }

    public SplitPhaseBean2 getBean() {
        return bean;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False, since setBean updates the texts directly.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The id is ignored; a SplitPhaseBean2 goes to setBean, and null or other values return
        // false.
        if (value instanceof SplitPhaseBean2) {
            setBean((SplitPhaseBean2) value);
            return true;
        }
        return false;
    }
}
