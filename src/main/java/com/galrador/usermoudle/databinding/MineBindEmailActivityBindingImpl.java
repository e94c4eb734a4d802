/*
 * Keeps the bind-email screen's views in step with the errorVisible and errorText LiveData of a
 * BindEmailViewModel. Setting the view model, or a change in either LiveData, only records a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * re-reads only the affected values and pushes them to the views. Bit 0x1 marks an errorVisible
 * change, 0x2 an errorText change, 0x4 a replaced view model and 0x8 a full refresh. invalidateAll
 * sets 0x8 and the constructor calls it, so the first pass writes everything, including font
 * styles.
 */
package com.galrador.usermoudle.databinding;

import binding.BindingIds;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import com.galrador.ui.viewmodel.BindEmailViewModel;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

import font.FontHelper;

public class MineBindEmailActivityBindingImpl extends MineBindEmailActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout IDs to slots 8 to 11 of the bindings array for views that carry no binding
     * expression; slots 0 to 7 are filled from the binding tags on the other views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_login_logo, 9);
        sViewsWithIds.put(R.id.ll_account, 10);
        sViewsWithIds.put(R.id.iv_login_cancel, 11);
    }
    @NonNull
    public final LinearLayout rootView;

    /**
     * mapBindings walks the inflated tree once and returns a 12-slot array indexed as in
     * sViewsWithIds, which the next constructor unpacks.
     */
    public MineBindEmailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public MineBindEmailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the local field IDs 0 and 1 handled in
        // onFieldChange and registered in executeBindings; each cast must match the view class in
        // the layout.
        super(bindingComponent, root, 2
            , (EditText) bindings[4]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[10]
            , (ProgressBar) bindings[7]
            , (EFToolbar) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the binding tags the lookup relied on; setRootTag then stores this binding on the
        // root view.
        this.etEmail.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.progressBar.setTag(null);
        this.tvError.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvTitle.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x8; since 0x8 falls inside every mask
     * executeBindings tests, dropping the other bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
     * Returns false for any other variable ID so the caller can tell this binding has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.bindEmailViewModel == variableId) {
            setViewModel((com.galrador.ui.viewmodel.BindEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then unregisters both LiveData observers, hides the progress
     * bar and error text, and restores the normal underline.
     */
    @Override
    public void setViewModel(@Nullable com.galrador.ui.viewmodel.BindEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.bindEmailViewModel);
        super.requestRebind();
    }

    /**
     * Called through the LiveData observers registered in executeBindings; localFieldId picks
     * which value changed, and true reports that a rebind is needed, while unknown IDs return
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onErrorVisibleChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onErrorTextChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onErrorVisibleChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        // Only a whole-value change (BindingIds.all) marks bit 0x1; other field IDs are ignored
        // and return false.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onErrorTextChange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelErrorTextGetValue = null;
        LiveData<Boolean> ViewModelErrorVisible = null;
        java.lang.Boolean ViewModelErrorVisibleGetValue = null;
        LiveData<String> ViewModelErrorText = null;
        com.galrador.ui.viewmodel.BindEmailViewModel viewModel = mViewModel;
        boolean viewModelErrorVisibleFlag = false;
        int viewModelErrorVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelHasErrorText = false;
        Drawable viewModelErrorTextBackground = null;
        int viewModelErrorTextViewVISIBLEViewGONE = 0;

        // 0xf covers all four input bits. Example: after setViewModel only 0x4 is set, which
        // passes both 0xd and 0xe, so both values are re-read, but fails the 0x8 test, so fonts
        // are not reapplied.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.errorVisible
                        ViewModelErrorVisible = viewModel.isLoading;
                    }
                    // Moves observer slot 0 onto the current LiveData, or clears it when there is
                    // none, so later changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, ViewModelErrorVisible);


                    // A null LiveData or a null value ends up false after safeUnbox, so the
                    // progress bar defaults to GONE.
                    if (ViewModelErrorVisible != null) {
                        // read ViewModel.errorVisible.getValue()
                        ViewModelErrorVisibleGetValue = ViewModelErrorVisible.getValue();
                    }


                    // read safeUnbox(ViewModel.errorVisible.getValue())
                    viewModelErrorVisibleFlag = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelErrorVisibleGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelErrorVisibleFlag) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read safeUnbox(ViewModel.errorVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelErrorVisibleViewVISIBLEViewGONE = ((viewModelErrorVisibleFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.errorText
                        ViewModelErrorText = viewModel.errorMessage;
                    }
                    updateLiveDataRegistration(1, ViewModelErrorText);


                    if (ViewModelErrorText != null) {
                        // read ViewModel.errorText.getValue()
                        ViewModelErrorTextGetValue = ViewModelErrorText.getValue();
                    }


                    // the error text counts only when it is not empty
                    viewModelHasErrorText = ViewModelErrorTextGetValue != null && ViewModelErrorTextGetValue.length() > 0;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelHasErrorText) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                    // Loads the error underline through the email field's context when the text is
                    // non-empty and the normal selector otherwise; example: errorText "" gives the
                    // selector and hides tvError.
                    viewModelErrorTextBackground = AppCompatResources.getDrawable(etEmail.getContext(),
                            viewModelHasErrorText ? R.drawable.et_underline_selected_error : R.drawable.et_underline_selector);
                    viewModelErrorTextViewVISIBLEViewGONE = ((viewModelHasErrorText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Font styles depend on no observed value, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            FontHelper.setFontStyle(this.etEmail, "Medium");
            FontHelper.setFontStyle(this.tvError, "Regular");
            FontHelper.setFontStyle(this.tvSubtitle, "Medium");
            FontHelper.setFontStyle(this.tvConfirm, "Bold");
            FontHelper.setFontStyle(this.tvTitle, "Bold");
            FontHelper.setFontStyle(this.tvLabel, "Medium");
        }
        // View writes use the same masks as the reads above, so a view is touched only when one of
        // its inputs changed.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapter.setBackground(this.etEmail, viewModelErrorTextBackground);
            TextViewBindingAdapter.setText(this.tvError, ViewModelErrorTextGetValue);
            this.tvError.setVisibility(viewModelErrorTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(viewModelErrorVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
