/*
 * Data binding of user_module_credit_network_error_layout, the no-network state the points and
 * coupon pages include: its container and the retry.
 */
package com.galrador.widgetmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.widgetmodule.R;

public class UserModuleCreditNetworkErrorLayoutBinding extends ViewDataBinding {
    public final LinearLayout llNetworkError;
    public final TextView tvRetry;

    /**
     * A local field count of 0 means the binding observes no fields.
     */
    public UserModuleCreditNetworkErrorLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root view itself serves as the container, so the cast throws if that root
        // is not a LinearLayout.
        llNetworkError = (LinearLayout) root;
        // findViewById returns null if the layout has no tvRetry.
        tvRetry = root.findViewById(R.id.tvRetry);
        root.setTag(null);
        // Registers this binding on the root view after its tag is cleared.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * The layout declares no variables, so there is never anything pending to bind.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variable is accepted, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /** Binds the layout where another layout includes it. */
    @NonNull
    public static UserModuleCreditNetworkErrorLayoutBinding bind(@NonNull View view) {
        // No binding component is passed; this wraps a view that is already inflated.
        return new UserModuleCreditNetworkErrorLayoutBinding(null, view);
    }

    @NonNull
    public static UserModuleCreditNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserModuleCreditNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates by layout id through DataBindingUtil. attachToRoot only takes effect when root
        // is non-null.
        return DataBindingUtil.inflate(inflater, R.layout.user_module_credit_network_error_layout, root, attachToRoot);
    }
}
