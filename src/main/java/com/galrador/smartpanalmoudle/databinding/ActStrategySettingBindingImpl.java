/*
 * Connects the strategy-setting layout to this binding. The views fill a 15-slot array: the
 * superclass receives the id-mapped views plus the back icon and title, and this class keeps the
 * root and seven text views. One click callback with source id 1 is created for the back icon. The
 * first binding pass attaches that callback and sets the fonts on the title and text views. A
 * click runs through ClickCallback into _internalCallbackOnClick, which finishes the activity
 * returned by ActivityUtils.getTopActivity(). The view model is only stored and never triggers a rebind.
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
import callback.ClickCallback;
import font.FontHelper;

public class ActStrategySettingBindingImpl extends ActStrategySettingBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression take slots 10 to 14. Slots 0 to 9 are
        // the root and the tagged views.
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.ivThenTip, 11);
        sViewsWithIds.put(R.id.all_select_txt, 12);
        sViewsWithIds.put(R.id.all_select_img, 13);
        sViewsWithIds.put(R.id.rv, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView textDesc;
    @NonNull
    public final android.widget.TextView textDesc2;
    @NonNull
    public final android.widget.TextView textDesc3;
    @NonNull
    public final android.widget.TextView textDesc4;
    @NonNull
    public final android.widget.TextView textDesc5;
    @NonNull
    public final android.widget.TextView textDesc6;
    @NonNull
    public final android.widget.TextView textDesc7;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActStrategySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size, which covers slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActStrategySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order (13, 12, 1, 2, 11,
        // 14, 10). Any layout change must keep these casts lined up with the parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // ivBack (slot 1) and tvTitle (slot 2) belong to the superclass and were already assigned
        // by the super call, so they can be cleared before this class's own fields.
        this.ivBack.setTag(null);
        this.tvTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesc = (android.widget.TextView) bindings[3];
        this.textDesc.setTag(null);
        this.textDesc2 = (android.widget.TextView) bindings[4];
        this.textDesc2.setTag(null);
        this.textDesc3 = (android.widget.TextView) bindings[5];
        this.textDesc3.setTag(null);
        this.textDesc4 = (android.widget.TextView) bindings[6];
        this.textDesc4.setTag(null);
        this.textDesc5 = (android.widget.TextView) bindings[7];
        this.textDesc5.setTag(null);
        this.textDesc6 = (android.widget.TextView) bindings[8];
        this.textDesc6.setTag(null);
        this.textDesc7 = (android.widget.TextView) bindings[9];
        this.textDesc7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so assigning it marks the full set of
                // work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is locked because executeBindings clears the flags under the same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.galrador.smartpanel.ui.viewmodel.StrategySettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galrador.smartpanel.ui.viewmodel.StrategySettingViewModel ViewModel) {
        // No flag is set and requestRebind is not called, so swapping the view model changes
        // nothing on screen.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so the method always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together means a later invalidateAll is not lost and schedules
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags at 0x2, the listener is set and eight fonts are applied. A pass with flags at
        // 0 skips them all, so the listener is attached once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
                FontHelper.setFont(this.tvTitle, 1);
                FontHelper.setFont(this.textDesc, 1);
                FontHelper.setFont(this.textDesc2, 1);
                FontHelper.setFont(this.textDesc3, 1);
                FontHelper.setFont(this.textDesc4, 3);
                FontHelper.setFont(this.textDesc5, 1);
                FontHelper.setFont(this.textDesc6, 1);
                FontHelper.setFont(this.textDesc7, 3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // closes the top activity, if there is one
        com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // sourceId is ignored because only one callback exists. The null check means a click when
        // getTopActivity() returns null finishes nothing, and getTopActivity() is called again to get the activity to
        // finish.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity().finish();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
