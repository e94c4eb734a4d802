/*
 * Binds a repair detail screen with a toolbar, a NestedScrollView, an image, a title, a
 * RangeSeekBar, content text, an update section with title and time, and a complete EFButton. The
 * root is a RelativeLayout, so rootLayout is typed to match. mapBindings produces eleven slots,
 * the second constructor casts them into the superclass, and dirtyFlags tracks pending rebinds
 * under this object's lock.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.ge305module.R;
import com.galrador.rangeseekbar.RangeSeekBar;
import com.galrador.widget.efbutton.EFButton;
import com.galrador.widget.eftoolbar.EFToolbar;

public class Ge305SettingRepairDetailActivityBindingImpl extends Ge305SettingRepairDetailActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings searches nested views as well, so ids deeper in the tree still receive slots
        // 3 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.seekBar, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.updateLayout, 7);
        sViewsWithIds.put(R.id.updateTitle, 8);
        sViewsWithIds.put(R.id.updateTime, 9);
        sViewsWithIds.put(R.id.completeButton, 10);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305SettingRepairDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public Ge305SettingRepairDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // completeButton (slot 10) comes first and updateTitle (slot 8) last, following the
        // superclass signature. Slot 0 is left for rootLayout below.
        super(bindingComponent, root, 0, (EFButton) bindings[10], (TextView) bindings[6], (ImageView) bindings[3], (NestedScrollView) bindings[2], (RangeSeekBar) bindings[5], (TextView) bindings[4], (EFToolbar) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[9], (TextView) bindings[8]);
        // Casts the root to RelativeLayout; a layout whose root is another type fails here with a
        // ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock as the writers, so a pending rebind set on another thread
     * is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
