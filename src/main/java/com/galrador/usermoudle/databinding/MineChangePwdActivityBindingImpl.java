/*
 * Keeps the change-password screen's views in step with five LiveData values of a
 * ChangePwdViewModel. Setting the view model, or a change in any of those LiveData, only sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits,
 * re-reads only the affected values and writes them to the views. Bits 0x1 to 0x10 mark changes to
 * pwdErrorFlag, newPwdVisible, confirmText, pwdErrorVisible and errorText. 0x20 marks a new view
 * model, and 0x40 marks a full refresh from invalidateAll, which the constructor triggers so the
 * first pass fills every bound view.
 */
package com.galrador.usermoudle.databinding;

import binding.BindingIds;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galrador.ui.viewmodel.ChangePwdViewModel;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

public class MineChangePwdActivityBindingImpl extends MineChangePwdActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 18 of the bindings array hold views found by layout ID that have no binding
     * expression; slots 0 to 4 come from binding tags on the root and the four bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ll_email_pwd, 6);
        sViewsWithIds.put(R.id.ll_pwd, 7);
        sViewsWithIds.put(R.id.tv_tip_pwd, 8);
        sViewsWithIds.put(R.id.et_pwd, 9);
        sViewsWithIds.put(R.id.cb_check_pwd, 10);
        sViewsWithIds.put(R.id.ll_new_pwd, 11);
        sViewsWithIds.put(R.id.tv_tip_new_pwd, 12);
        sViewsWithIds.put(R.id.cb_check_new_pwd, 13);
        sViewsWithIds.put(R.id.llConfirmPwd, 14);
        sViewsWithIds.put(R.id.tv_tip_confirm_pwd, 15);
        sViewsWithIds.put(R.id.cb_check_confirm_pwd, 16);
        sViewsWithIds.put(R.id.tvPwdError, 17);
        sViewsWithIds.put(R.id.tvFinishBtn, 18);
    }
    @NonNull
    public final LinearLayout rootView;

    /**
     * mapBindings scans the inflated tree once and returns a 19-slot array indexed as above, which
     * the next constructor unpacks.
     */
    public MineChangePwdActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public MineChangePwdActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed fields, matching local field IDs 0 to 4 used by
        // onFieldChange and the registrations in executeBindings; each cast must match the view
        // class in the layout.
        super(bindingComponent, root, 5
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[10]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[9]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (EFToolbar) bindings[5]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            );
        // Clears the binding tags the lookup relied on; setRootTag then stores this binding on the
        // root view.
        this.etConfirmPwd.setTag(null);
        this.etNewPwd.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.tvTip.setTag(null);
        this.tvNewPwdError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x40 alone; 0x40 lies inside every mask executeBindings
                // checks, so all five values are re-read and every bound view is rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for variable IDs other than changePwdViewModel so the caller knows the value
     * was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.changePwdViewModel == variableId) {
            setViewModel((com.galrador.ui.viewmodel.ChangePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass unregisters all five observers and falls back to empty text,
     * hidden tip and error views and the normal underline on both fields.
     */
    @Override
    public void setViewModel(@Nullable com.galrador.ui.viewmodel.ChangePwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.changePwdViewModel);
        super.requestRebind();
    }

    /**
     * Entry point for the LiveData observers; localFieldId is the slot given to
     * updateLiveDataRegistration, so these cases must stay in step with those slots: 0
     * pwdErrorFlag, 1 newPwdVisible, 2 confirmText, 3 pwdErrorVisible, 4 errorText.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPwdErrorFlagChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onNewPwdVisibleChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onConfirmTextChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onPwdErrorVisibleChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onErrorTextChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its own bit only for a whole-value change (BindingIds.all) and returns
     * true so a rebind follows; other field IDs leave the flags untouched.
     */
    public final boolean onPwdErrorFlagChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPwdErrorFlag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNewPwdVisibleChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNewPwdVisible, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onConfirmTextChange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmText, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPwdErrorVisibleChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPwdErrorVisible, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onErrorTextChange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock so a change landing mid-pass sets new bits and
        // schedules another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrador.ui.viewmodel.ChangePwdViewModel viewModel = mViewModel;
        Drawable ViewModelPwdErrorFlagBackground = null;
        int ViewModelNewPwdVisibleViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelConfirmTextGetValue = null;
        Drawable ViewModelPwdErrorVisibleBackground = null;
        int ViewModelPwdErrorVisibleViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelErrorTextGetValue = null;

        // 0x7f is the union of all seven input bits. Each block below tests its own bit together
        // with 0x20 and 0x40, e.g. 0x61 for pwdErrorFlag, so a new view model or a full refresh
        // re-reads everything.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    LiveData<Boolean> ViewModelPwdErrorFlag = null;
                    if (viewModel != null) {
                        // read ViewModel.pwdErrorFlag
                        ViewModelPwdErrorFlag = viewModel.confirmPasswordInvalid;
                    }
                    // Re-points observer slot 0 at the current LiveData, or drops it when the view
                    // model is null, so later changes arrive as onFieldChange case 0.
                    updateLiveDataRegistration(0, ViewModelPwdErrorFlag);


                    // read safeUnbox(ViewModel.pwdErrorFlag.getValue())
                    boolean ViewModelPwdErrorFlagGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                            ViewModelPwdErrorFlag != null ? ViewModelPwdErrorFlag.getValue() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(ViewModelPwdErrorFlagGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // safeUnbox above maps a null value to false, so with no view model or no
                    // value the confirm field keeps the normal underline selector; only true
                    // selects the error underline.
                    ViewModelPwdErrorFlagBackground = AppCompatResources.getDrawable(etConfirmPwd.getContext(),
                            ViewModelPwdErrorFlagGetValue ? R.drawable.et_underline_selected_error : R.drawable.et_underline_selector);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    LiveData<Boolean> ViewModelNewPwdVisible = null;
                    if (viewModel != null) {
                        // read ViewModel.newPwdVisible
                        ViewModelNewPwdVisible = viewModel.oldPasswordEmpty;
                    }
                    updateLiveDataRegistration(1, ViewModelNewPwdVisible);


                    // read safeUnbox(ViewModel.newPwdVisible.getValue())
                    boolean ViewModelNewPwdVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                            ViewModelNewPwdVisible != null ? ViewModelNewPwdVisible.getValue() : null);
                if((dirtyFlags & 0x62L) != 0) {
                    if(ViewModelNewPwdVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // Example: newPwdVisible holding null or false gives GONE for tvTip; only true
                    // shows it.
                    ViewModelNewPwdVisibleViewVISIBLEViewGONE = ((ViewModelNewPwdVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    LiveData<String> ViewModelConfirmText = null;
                    if (viewModel != null) {
                        // read ViewModel.confirmText
                        ViewModelConfirmText = viewModel.oldPasswordError;
                    }
                    // confirmText feeds only tvTip's text; its visibility is driven separately by
                    // newPwdVisible, so the tip can hold text while hidden.
                    updateLiveDataRegistration(2, ViewModelConfirmText);


                    if (ViewModelConfirmText != null) {
                        // read ViewModel.confirmText.getValue()
                        ViewModelConfirmTextGetValue = ViewModelConfirmText.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    LiveData<Boolean> ViewModelPwdErrorVisible = null;
                    if (viewModel != null) {
                        // read ViewModel.pwdErrorVisible
                        ViewModelPwdErrorVisible = viewModel.newPasswordInvalid;
                    }
                    updateLiveDataRegistration(3, ViewModelPwdErrorVisible);


                    // read safeUnbox(ViewModel.pwdErrorVisible.getValue())
                    boolean ViewModelPwdErrorVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                            ViewModelPwdErrorVisible != null ? ViewModelPwdErrorVisible.getValue() : null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(ViewModelPwdErrorVisibleGetValue) {
                            dirtyFlags |= 0x4400L;
                    }
                    else {
                            dirtyFlags |= 0x2200L;
                    }
                }


                    // One value drives two views: true shows tvNewPwdError and switches etNewPwd
                    // to the error underline, while false or null hides the message and restores
                    // the selector.
                    ViewModelPwdErrorVisibleViewVISIBLEViewGONE = ((ViewModelPwdErrorVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    ViewModelPwdErrorVisibleBackground = AppCompatResources.getDrawable(etNewPwd.getContext(),
                            ViewModelPwdErrorVisibleGetValue ? R.drawable.et_underline_selected_error : R.drawable.et_underline_selector);
            }
            // errorText supplies the text of tvNewPwdError, whose visibility comes from
            // pwdErrorVisible above.
            if ((dirtyFlags & 0x70L) != 0) {

                    LiveData<String> ViewModelErrorText = null;
                    if (viewModel != null) {
                        // read ViewModel.errorText
                        ViewModelErrorText = viewModel.newPasswordError;
                    }
                    updateLiveDataRegistration(4, ViewModelErrorText);


                    if (ViewModelErrorText != null) {
                        // read ViewModel.errorText.getValue()
                        ViewModelErrorTextGetValue = ViewModelErrorText.getValue();
                    }
            }
        }
        // Each write uses the same mask as its read block, so a view changes only when one of its
        // inputs did. Example: errorText posting a new string sets 0x10, which passes only 0x70,
        // so just tvNewPwdError's text is rewritten.
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapter.setBackground(this.etConfirmPwd, ViewModelPwdErrorFlagBackground);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindingAdapter.setBackground(this.etNewPwd, ViewModelPwdErrorVisibleBackground);
            this.tvNewPwdError.setVisibility(ViewModelPwdErrorVisibleViewVISIBLEViewGONE);
        }
        // tvTip gets its text and its visibility in separate steps under separate masks; a
        // confirmText change leaves its visibility as it was.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.tvTip, ViewModelConfirmTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.tvTip.setVisibility(ViewModelNewPwdVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvNewPwdError, ViewModelErrorTextGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
