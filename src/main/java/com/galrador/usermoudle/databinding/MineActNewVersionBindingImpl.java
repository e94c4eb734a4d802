/*
 * Binds the new-version layout, which nests layout_app_new_version_check_fail as a child binding
 * at slot 4, and applies FontHelper fonts to three text views. The child is registered as
 * observable field 0, so its changes come back through onCheckFailChanged. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the child so parent
 * and child stay in step. Fonts are set only on a full rebind (bit 0x2); a change in the child
 * alone (bit 0x1) only runs the child's pending bindings.
 */
package com.galrador.usermoudle.databinding;

import com.galrador.usermoudle.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.usermoudle.R;

import font.FontHelper;

public class MineActNewVersionBindingImpl extends MineActNewVersionBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Declares one include under the root at slot 0. layout_app_new_version_check_fail fills
        // slot 4, so mapBindings puts a binding object there instead of a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_app_new_version_check_fail"},
            new int[] {4},
            new int[] { R.layout.layout_app_new_version_check_fail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ll_app_info_layout, 6);
        sViewsWithIds.put(R.id.tv_app_no_update_tip, 7);
        sViewsWithIds.put(R.id.ll_update_layout, 8);
        sViewsWithIds.put(R.id.tv_app_new_version, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.tv_notice, 11);
        sViewsWithIds.put(R.id.tv_app_version_network_tip, 12);
        sViewsWithIds.put(R.id.tv_app_version_download, 13);
        sViewsWithIds.put(R.id.tv_app_version_install, 14);
        sViewsWithIds.put(R.id.tv_app_version_retry, 15);
        sViewsWithIds.put(R.id.upv_view, 16);
        sViewsWithIds.put(R.id.ll_check_loading, 17);
        sViewsWithIds.put(R.id.iv_check_loading, 18);
    }

    // 0x1: included layout changed, 0x2: full rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout frameRoot;
    @NonNull
    public final android.widget.TextView statusText;

    public MineActNewVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 19 slots: indices 0 to 18, the highest slot mapped below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public MineActNewVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.galrador.usermoudle.databinding.LayoutAppNewVersionCheckFailBinding) bindings[4]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[8]
                , (com.galrador.widget.eftoolbar.EFToolbar) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (com.galrador.common.view.UpgradeProgressView) bindings[16]
                , (android.view.View) bindings[10]
        );
        // Registers the included binding as a contained child, so its invalidations reach
        // onFieldChange through slot 0.
        setContainedBinding(this.includeCheckFail);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        // These tagged views receive fonts in executeBindings. Their tags are cleared once mapping
        // is done.
        this.tvAppVersion.setTag(null);
        this.tvUpdateTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind also redoes everything in the
        // included layout.
        includeCheckFail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending when either its own bits or the child's bindings are still
        // waiting for a pass.
        if (includeCheckFail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing anything.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows this binding's
        // lifecycle.
        includeCheckFail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckFailChanged((com.galrador.usermoudle.databinding.LayoutAppNewVersionCheckFailBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onCheckFailChanged(com.galrador.usermoudle.databinding.LayoutAppNewVersionCheckFailBinding CheckFail, int fieldId) {
        // Only a whole-object change of the child sets bit 0x1. Any other field id returns false
        // and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts are applied only when bit 0x2 is set, so a change in the child alone never
        // reapplies them.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFont(statusText, 1);
            FontHelper.setFont(tvAppVersion, 1);
            FontHelper.setFont(tvUpdateTitle, 1);
        }
        // Runs the child's pending bindings at the end of every pass, after the fonts.
        executeBindingsOn(includeCheckFail);
    }
}
