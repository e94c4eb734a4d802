/*
 * Data binding of user_module_user_credit_layout (UserCreditActivity): the points header (back,
 * rules, total and pending points, detail), the task list, and the no-network state with its own
 * back.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galrador.usermoudle.R;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

/**
 * Points page binding with no layout variables: the constructor finds every view once, and the
 * overrides below do nothing.
 */
public class UserModuleUserCreditLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout clRoot;
    /**
     * The included no-network layout, held as its own binding so its views are reachable through
     * this field.
     */
    public final UserModuleCreditNetworkErrorLayoutBinding layoutNetworkError;
    /**
     * Back button of the normal header; the no-network state has its own back, ivErrorBack.
     */
    public final ImageView ivBack;
    public final LinearLayout clHeader;
    public final ImageView ivErrorBack;
    public final TextView tvPointsRule;
    public final LinearLayout llPointsDetail;
    public final TextView tvTotalPoints;
    public final LinearLayout llContent;
    public final LinearLayout llTaskList;
    public final FrameLayout flNetworkError;
    public final RecyclerView rvTask;
    public final TextView tvFrozenPoints;

    /**
     * localFieldCount 0; each findViewById gives null if the id is missing from the inflated
     * layout.
     */
    public UserModuleUserCreditLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        clRoot = root.findViewById(R.id.clRoot);
        // DataBindingUtil.bind wraps the included root, so the included layout's views come
        // through layoutNetworkError.
        layoutNetworkError = DataBindingUtil.bind(root.findViewById(R.id.layoutNetworkError));
        ivBack = root.findViewById(R.id.ivBack);
        clHeader = root.findViewById(R.id.clHeader);
        ivErrorBack = root.findViewById(R.id.ivErrorBack);
        tvPointsRule = root.findViewById(R.id.tvPointsRule);
        llPointsDetail = root.findViewById(R.id.llPointsDetail);
        tvTotalPoints = root.findViewById(R.id.tvTotalPoints);
        llContent = root.findViewById(R.id.llContent);
        llTaskList = root.findViewById(R.id.llTaskList);
        flNetworkError = root.findViewById(R.id.flNetworkError);
        rvTask = root.findViewById(R.id.rvTask);
        tvFrozenPoints = root.findViewById(R.id.tvFrozenPoints);
        // Clears the plain tag, then stores this binding on the root so it can be found from the
        // view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No work is ever scheduled, so nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No layout variables: every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a rebind.
        return false;
    }

    /**
     * Empty: this layout has no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static UserModuleUserCreditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserModuleUserCreditLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding for user_module_user_credit_layout from DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.user_module_user_credit_layout, root, attachToRoot);
    }
}
