/*
 * Binds this layout's views to a MeViewModel: it maps 28 view slots, watches the view model's
 * mineCenterUiData LiveData, and on each pass turns that data into badge dots and the visibility
 * of settingSnHistory. Setting the view model or a LiveData change ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views they cover. A full rebind also applies the RegionUtils rule to
 * llEcoCredits and spacerView. The LiveData is watched through local field slot 0, so
 * onFieldChange and updateLiveDataRegistration must use the same index.
 */
package com.galrador.usermoudle.databinding;

import com.galrador.usermoudle.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.galrador.base.utils.RegionUtils;
import com.galrador.bean.MineCenterUIBean;
import com.galrador.ui.viewmodel.MeViewModel;
import com.galrador.usermoudle.R;

public class MeFragmentLayoutBindingImpl extends MeFragmentLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slots 0 to 5 are not listed because
        // those views are found by their binding tags instead, so the ids here start at slot 6 and
        // run to 27.
        sViewsWithIds.put(R.id.setting_user_info, 6);
        sViewsWithIds.put(R.id.iv_user_icon, 7);
        sViewsWithIds.put(R.id.tv_user_Name, 8);
        sViewsWithIds.put(R.id.tv_user_content, 9);
        sViewsWithIds.put(R.id.iv_next, 10);
        sViewsWithIds.put(R.id.llMineFunction, 11);
        sViewsWithIds.put(R.id.llWarranty, 12);
        sViewsWithIds.put(R.id.llDeviceSharing, 13);
        sViewsWithIds.put(R.id.meBannerView, 14);
        sViewsWithIds.put(R.id.silentUpgradeItem, 15);
        sViewsWithIds.put(R.id.setting_subscription, 16);
        sViewsWithIds.put(R.id.settingEnergyReport, 17);
        sViewsWithIds.put(R.id.settingDevice, 18);
        sViewsWithIds.put(R.id.setting_help_center, 19);
        sViewsWithIds.put(R.id.setting_app_rate, 20);
        sViewsWithIds.put(R.id.third_part, 21);
        sViewsWithIds.put(R.id.sivWidgetSetting, 22);
        sViewsWithIds.put(R.id.smart_speaker_service, 23);
        sViewsWithIds.put(R.id.ai_chat_entry, 24);
        sViewsWithIds.put(R.id.vSmartSpeakerService, 25);
        sViewsWithIds.put(R.id.setting_more, 26);
        sViewsWithIds.put(R.id.settingPrivacy, 27);
    }

    // 0x1: data changed, 0x2: view model set, 0x4: full rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.view.View spacerView;

    public MeFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 28 is the slot count: indices 0 to 27, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public MeFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the mineCenterUiData LiveData
        // handled in onFieldChange. Each cast must match the view type at its slot, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 1
                , (com.galrador.view.SettingItemView) bindings[24]
                , (android.widget.ImageView) bindings[10]
                , (com.galrador.view.CircleImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (com.galrador.view.banner.BannerView) bindings[14]
                , (com.galrador.view.SettingItemView) bindings[20]
                , (com.galrador.view.SettingItemView) bindings[3]
                , (com.galrador.view.SettingItemView) bindings[4]
                , (com.galrador.view.SettingItemView) bindings[18]
                , (com.galrador.view.SettingItemView) bindings[17]
                , (com.galrador.view.SettingItemView) bindings[19]
                , (com.galrador.view.SettingItemView) bindings[26]
                , (com.galrador.view.SettingItemView) bindings[27]
                , (com.galrador.view.SettingItemView) bindings[5]
                , (com.galrador.view.SettingItemView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.galrador.view.SettingItemView) bindings[15]
                , (com.galrador.view.SettingItemView) bindings[22]
                , (com.galrador.view.SettingItemView) bindings[23]
                , (com.galrador.view.SettingItemView) bindings[21]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[25]
        );
        // Clears the binding tags on the views that were found by tag, once mapping is done.
        this.llEcoCredits.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.spacerView = (android.view.View) bindings[2];
        this.spacerView.setTag(null);
        this.settingAppUpdate.setTag(null);
        this.settingContact.setTag(null);
        this.settingSnHistory.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first pass so
        // the views get values without waiting for a data change.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 outright rather than OR-ing it in. That bit makes the next pass redo the
            // region rule, and because it lies inside the 0x7 mask it also rereads the view model
            // data, so no other bit is needed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. A value of the wrong type under that id throws at the
        // cast, and any other id returns false so the caller knows it was not set.
        if (BR.viewModel == variableId) {
            setViewModel((com.galrador.ui.viewmodel.MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galrador.ui.viewmodel.MeViewModel viewModel) {
        // The field is written before the flag, so the pass started by requestRebind sees the new
        // view model. Null is allowed and resets the shown data to its defaults.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings. The binding declares only
                // one local field, so every other slot reports no change.
                return onUnreadDataChanged((androidx.lifecycle.MutableLiveData<com.galrador.bean.MineCenterUIBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onUnreadDataChanged(androidx.lifecycle.MutableLiveData<com.galrador.bean.MineCenterUIBean> UnreadData, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true makes the base class request a
        // rebind, and bit 0x1 lies inside the 0x7 mask, so the next pass rereads the data.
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
            // Takes the flags and clears them under the lock. A change that arrives while views
            // are being updated then sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValue = false;
        boolean version = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValueViewVISIBLEViewGONE = 0;
        int viewModelUnreadDataValueUnreadCountsInteger = 0;
        MeViewModel viewModel = mViewModel;
        LiveData<MineCenterUIBean> androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadData = null;
        MineCenterUIBean viewModelUnreadDataValue = null;
        boolean foreign = false;

        if ((dirtyFlags & 0x4L) != 0) {
            if (RegionUtils.isDomesticRegion()) {
                dirtyFlags |= 0x1400L;
            } else {
                dirtyFlags |= 0xa00L;
            }
        }
        // A data change, a view model change or a full rebind rereads the whole chain. With a null
        // view model or a null value the defaults remain: a count of 0 and both booleans false.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel
            if (viewModel != null) {
                // read viewModel.mineCenterUiData
                androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadData = viewModel.mineCenterUiData;
            }
            // Re-registers observer slot 0 on the current LiveData, dropping the previous one if
            // the view model changed. Passing null unregisters the slot.
            updateLiveDataRegistration(0, androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadData);

            if (androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadData != null) {
                // read viewModel.mineCenterUiData.getValue()
                viewModelUnreadDataValue = androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadData.getValue();
            }
            if (viewModelUnreadDataValue != null) {
                // read viewModel.mineCenterUiData.getValue().getUnreadCounts()
                viewModelUnreadDataValueUnreadCountsInteger = viewModelUnreadDataValue.getUnreadCounts();
                // read viewModel.mineCenterUiData.getValue().isSnOpen()
                foreign = viewModelUnreadDataValue.isSnOpen();
                // read viewModel.mineCenterUiData.getValue().isVersionValue()
                version = viewModelUnreadDataValue.isVersionValue();
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (foreign) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (version) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read (viewModel.mineCenterUiData.getValue().getUnreadCounts()) > (0)
            androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValue = (viewModelUnreadDataValueUnreadCountsInteger) > (0);
            // read viewModel.mineCenterUiData.getValue().isSnOpen() ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValueViewVISIBLEViewGONE = foreign ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        // Runs only on a full rebind, so a later region change takes effect only after
        // invalidateAll. The domestic region hides llEcoCredits and shows spacerView; any other
        // region does the reverse.
        if ((dirtyFlags & 0x4L) != 0) {
            llEcoCredits.setVisibility(RegionUtils.isDomesticRegion() ? View.GONE : View.VISIBLE);
            spacerView.setVisibility(RegionUtils.isDomesticRegion() ? View.VISIBLE : View.GONE);
        }
        // All three views are updated together whenever any data bit is set, even if only one
        // value changed.
        if ((dirtyFlags & 0x7L) != 0) {
            settingAppUpdate.setDotVisible(version);
            settingContact.setDotVisible(androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValue);
            this.settingSnHistory.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadDataXhasContentValueViewVISIBLEViewGONE);
        }
    }
}
