/*
 * Data binding of wn_item_test.xml (what the data-binding compiler generates as the base of
 * WnItemTestBindingImpl): one scanned device's name, address and signal strength.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Abstract base for one list row's binding; the generated subclass supplies the three TextViews.
 */
public abstract class WnItemTestBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView rssiText;

    /**
     * The texts come in alphabetical order of name (address, name, signal); all three share a
     * type, so a swapped order would compile yet show each value in the wrong field.
     */
    protected WnItemTestBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView addressText, TextView nameText, TextView rssiText) {
        super(bindingComponent, root, localFieldCount);
        this.addressText = addressText;
        this.nameText = nameText;
        this.rssiText = rssiText;
    }

    @NonNull
    public static WnItemTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The only inflate offered, so callers must pass a parent and an attach flag; a list row
        // typically passes its parent with false.
        return DataBindingUtil.inflate(inflater, R.layout.wn_item_test, root, attachToRoot);
    }

    /**
     * Returns the binding of a row root already inflated from this layout, reusing one already
     * attached.
     */
    @NonNull
    public static WnItemTestBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
