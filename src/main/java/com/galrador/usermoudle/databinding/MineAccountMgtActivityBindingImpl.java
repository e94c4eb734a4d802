/*
 * Binds a layout's 43 view slots, the root LinearLayout at 0 and views 1 to 42 found by id, to
 * typed fields, with no bound variables or expressions. The constructor maps the views, tags the
 * root and schedules one pass. That pass, like every later one, only clears mDirtyFlags. The
 * binding's work therefore ends once the views are mapped, and callers use the fields directly.
 */
package com.galrador.usermoudle.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.usermoudle.R;

public class MineAccountMgtActivityBindingImpl extends MineAccountMgtActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps every view id to a bindings slot. The root at slot 0 is found by its tag instead,
        // so the slots here start at 1.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rl_avator, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.img_avatar_arrow, 4);
        sViewsWithIds.put(R.id.iv_user_icon, 5);
        sViewsWithIds.put(R.id.ll_modify_name, 6);
        sViewsWithIds.put(R.id.tv_name_tip, 7);
        sViewsWithIds.put(R.id.img_name_arrow, 8);
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.ll_modify_birthday, 10);
        sViewsWithIds.put(R.id.tv_birthday_tip, 11);
        sViewsWithIds.put(R.id.img_birthday_arrow, 12);
        sViewsWithIds.put(R.id.tv_birthday, 13);
        sViewsWithIds.put(R.id.ll_address, 14);
        sViewsWithIds.put(R.id.tv_address_tip, 15);
        sViewsWithIds.put(R.id.img_address_arrow, 16);
        sViewsWithIds.put(R.id.rl_select_region, 17);
        sViewsWithIds.put(R.id.tv_region, 18);
        sViewsWithIds.put(R.id.region, 19);
        sViewsWithIds.put(R.id.region_arrow, 20);
        sViewsWithIds.put(R.id.rl_bind_email, 21);
        sViewsWithIds.put(R.id.tv_email, 22);
        sViewsWithIds.put(R.id.email, 23);
        sViewsWithIds.put(R.id.email_arrow, 24);
        sViewsWithIds.put(R.id.tvSettingsTitle, 25);
        sViewsWithIds.put(R.id.tvSettingsLine, 26);
        sViewsWithIds.put(R.id.rl_modify_pwd, 27);
        sViewsWithIds.put(R.id.tvHasPwd, 28);
        sViewsWithIds.put(R.id.ll_bind_facebook, 29);
        sViewsWithIds.put(R.id.tv_bind_facebook_tip, 30);
        sViewsWithIds.put(R.id.img_bind_facebook_arrow, 31);
        sViewsWithIds.put(R.id.tv_bind_facebook, 32);
        sViewsWithIds.put(R.id.ll_bind_google, 33);
        sViewsWithIds.put(R.id.tv_bind_google_tip, 34);
        sViewsWithIds.put(R.id.img_bind_google_arrow, 35);
        sViewsWithIds.put(R.id.tv_bind_google, 36);
        sViewsWithIds.put(R.id.ll_bind_wechat, 37);
        sViewsWithIds.put(R.id.tv_bind_wechat_tip, 38);
        sViewsWithIds.put(R.id.img_bind_wechat_arrow, 39);
        sViewsWithIds.put(R.id.tv_bind_wechat, 40);
        sViewsWithIds.put(R.id.rl_account_cancellation, 41);
        sViewsWithIds.put(R.id.btnLogOut, 42);
    }

    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it.
     * The only other value ever set is 0x1, from invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public MineAccountMgtActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 43 slots cover indices 0 to 42, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    public MineAccountMgtActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observable fields: nothing here is watched, which is why onFieldChange always
        // returns false. Each cast must match the view type at its slot.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[8]
                , (com.galrador.view.CircleImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (com.galrador.widget.eftoolbar.EFToolbar) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.view.View) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[9]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping, attaches this binding to the root view and
        // schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value only matters to hasPendingBindings, since executeBindings reads no bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, and again after each invalidateAll
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; the binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever routed here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags under the lock so hasPendingBindings turns false. No view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
