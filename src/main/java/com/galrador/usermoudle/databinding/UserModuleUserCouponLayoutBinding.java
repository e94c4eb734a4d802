/*
 * Data binding of user_module_user_coupon_layout (UserCouponActivity): the title bar, the coupon
 * list, its sticky site header and the no-network state.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galrador.adapter.header.StickyHeaderContainer;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

/**
 * Binding with no layout variables: it only locates views, so every override below does nothing or
 * returns false.
 */
public class UserModuleUserCouponLayoutBinding extends ViewDataBinding {
    public final EFToolbar titleBar;
    public final RecyclerView rvCoupon;
    public final StickyHeaderContainer shcHeader;
    /**
     * The included no-network layout, held as its own binding so its views are reachable through
     * this field.
     */
    public final UserModuleCreditNetworkErrorLayoutBinding layoutNetworkError;

    /**
     * localFieldCount 0: no observable field is watched. Each lookup returns null for an id the
     * layout lacks.
     */
    public UserModuleUserCouponLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        rvCoupon = root.findViewById(R.id.rvCoupon);
        shcHeader = root.findViewById(R.id.shcHeader);
        // The included root is wrapped with DataBindingUtil.bind, which returns the binding for
        // that included layout.
        layoutNetworkError = DataBindingUtil.bind(root.findViewById(R.id.layoutNetworkError));
        // Clears the plain tag and stores this binding on the root for later lookups from the
        // view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever scheduled, so no bindings are pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables, so every id returns false; setting a variable on this binding is silently
        // ignored unless the caller checks the result.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change events.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static UserModuleUserCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached; the caller sets the root as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserModuleUserCouponLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding for user_module_user_coupon_layout.
        return DataBindingUtil.inflate(inflater, R.layout.user_module_user_coupon_layout, root, attachToRoot);
    }
}
