/*
 * Connects the split-phase screen's layout views to this binding and sets their fonts. The
 * constructor collects seven views with mapBindings, gives most of them to the superclass, and
 * clears their tags. It then calls invalidateAll to schedule the first binding pass.
 * executeBindings later takes the dirty flags under the lock and applies the fonts when bit 0x2 is
 * set. The view model is only stored. No expression reads it, so setting it never triggers a
 * rebind.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.smartpanalmoudle.R;

import binding.BindingIds;
import font.FontHelper;

public class ActSplitPhaseBindingImpl extends ActSplitPhaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression go into slots 4 to 6. Slots 0 to 3 hold
        // the root and the views found by their binding tags.
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.rv, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActSplitPhaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, which covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActSplitPhaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, so the marker
        // does not stay in the view tree.
        this.rootLayout.setTag(null);
        this.textDesc.setTag(null);
        this.textDesc2.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // The field initializer leaves mDirtyFlags as all ones after the super call. This call
        // narrows it to 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed because 0x2 is the only bit this class
                // ever tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read shares a monitor with executeBindings, which clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.galrador.smartpanel.ui.viewmodel.SplitPhaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galrador.smartpanel.ui.viewmodel.SplitPhaseViewModel ViewModel) {
        // No dirty bit is set and requestRebind is not called, so a new view model alone never
        // reruns executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives afterwards
            // sets a fresh flag and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the flags are 0x2, and 0x2 & 0x2 is nonzero, so the fonts are set. A
        // later pass with flags at 0 does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
                FontHelper.setFont(this.textDesc, 1);
                FontHelper.setFont(this.textDesc2, 3);
                FontHelper.setFont(this.textTitle, 1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
