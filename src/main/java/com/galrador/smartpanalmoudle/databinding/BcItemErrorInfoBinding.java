/*
 * The binding of bc_item_error_info.xml (a row of the fault popup): the error's title and
 * description.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.widget.FaultProblemPopupWindow;

/**
 * setErrorInfo writes both texts at once, directly or via setVariable, so a row shows one error's
 * title and description together.
 */
public class BcItemErrorInfoBinding extends ViewDataBinding {
    public final TextView tvErrorTitle;
    public final TextView tvErrorDescription;

    public BcItemErrorInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvErrorTitle = root.findViewById(R.id.tv_error_title);
        tvErrorDescription = root.findViewById(R.id.tv_error_description);
    }

    public void setErrorInfo(FaultProblemPopupWindow.ErrorInfo errorInfo) {
        // A null error clears both texts, since a TextView shows null as empty; a reused row then
        // drops the previous error.
        tvErrorTitle.setText(errorInfo == null ? null : errorInfo.getTitle());
        tvErrorDescription.setText(errorInfo == null ? null : errorInfo.getDescription());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing waits for executeBindings, because setErrorInfo has already updated the views.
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
        // The variable id is ignored; an ErrorInfo is applied at once through setErrorInfo, while
        // null or any other type returns false.
        if (value instanceof FaultProblemPopupWindow.ErrorInfo) {
            setErrorInfo((FaultProblemPopupWindow.ErrorInfo) value);
            return true;
        }
        return false;
    }
}
