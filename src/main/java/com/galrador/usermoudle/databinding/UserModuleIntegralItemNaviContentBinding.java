/*
 * Data binding of user_module_integral_item_navi_content, one row of the points page list
 * (IntegralItemAdapter): the points item it shows is its itemBean variable.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.bean.IntegralItemBean;
import com.galrador.usermoudle.R;

/**
 * Row binding for one points list item: setItemBean pushes the bean straight into the two text
 * views, with no observers or delayed work.
 */
public class UserModuleIntegralItemNaviContentBinding extends ViewDataBinding {
    public final TextView tvItemTitle;
    public final TextView tvItemDesc;
    @Nullable
    protected IntegralItemBean mItemBean;

    /**
     * localFieldCount 0: nothing is observed. Either lookup returns null if the row layout lacks
     * that id.
     */
    public UserModuleIntegralItemNaviContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvItemTitle = root.findViewById(R.id.tvItemTitle);
        tvItemDesc = root.findViewById(R.id.tvItemDesc);
        // Clears the plain tag and stores this binding on the root so it can be found from the
        // view later.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Binds at once instead of on the next frame, so the row already shows the new item when this
     * returns.
     */
    public void setItemBean(@Nullable IntegralItemBean itemBean) {
        this.mItemBean = itemBean;
        executeBindings();
    }

    @Nullable
    public IntegralItemBean getItemBean() {
        return mItemBean;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Bindings run inside setItemBean, so none are ever pending.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Handles only itemBean; a value of another type fails the cast with ClassCastException,
        // null is accepted, and any other id returns false.
        if (variableId == com.galrador.usermoudle.BR.itemBean) {
            setItemBean((IntegralItemBean) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The title is overwritten only when non-null, the description always; TextView shows an
        // empty text for null. Example: a reused row showing "Daily sign-in" that gets a bean with
        // a null title keeps "Daily sign-in". A null bean leaves both texts unchanged.
        if (mItemBean != null) { if (mItemBean.getItemTitle() != null) tvItemTitle.setText(mItemBean.getItemTitle()); tvItemDesc.setText(mItemBean.getItemDesc()); }
    }

    @NonNull
    public static UserModuleIntegralItemNaviContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the list adapter or caller adds the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserModuleIntegralItemNaviContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding for user_module_integral_item_navi_content from DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.user_module_integral_item_navi_content, root, attachToRoot);
    }
}
