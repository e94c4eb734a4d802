/*
 * Binds the views of the fragment_work_order_detail layout to typed final fields, including a
 * nested binding for the section with id llNetworkError. inflate builds the layout and passes its
 * root to bind. bind resolves each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Once llNetworkError is found, its view goes to that layout's
 * own bind before the remaining lookups continue, so a failure inside that section surfaces from
 * there. getRoot returns the scroll view at the top of the tree.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.common.scroll.EcoNestedScrollView;
import com.galrador.usermoudle.R;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

/**
 * Each field stays set for the binding's lifetime. The four lin and line fields are typed as plain
 * View, so only View methods are available on them without a cast.
 */
public final class FragmentWorkOrderDetailBinding implements ViewBinding {
    @NonNull
    public final EcoNestedScrollView rootView;
    @NonNull
    public final EcoButton btnRollback;
    @NonNull
    public final EcoButton btnSolved;
    @NonNull
    public final View linDate;
    @NonNull
    public final View linSn;
    @NonNull
    public final View linTag;
    @NonNull
    public final View lineMinorDesc;
    @NonNull
    public final RecyclerView listMedia;
    @NonNull
    public final LinearLayoutCompat llBtnContainer;
    @NonNull
    public final LinearLayoutCompat llContent;
    /**
     * Not a view but another binding object whose own root is the view found under this id; reach
     * that section's children through it.
     */
    @NonNull
    public final UserModuleCreditNetworkErrorLayoutBinding llNetworkError;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDateTitle;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvIphoneNum;
    @NonNull
    public final TextView tvMainDesc;
    @NonNull
    public final TextView tvMinorDesc;
    @NonNull
    public final TextView tvMinorDescTitle;
    @NonNull
    public final TextView tvSn;
    @NonNull
    public final TextView tvSnTitle;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvTagTitle;

    /**
     * Stores the given references unchecked. llNetworkError must already be a binding over a view
     * inside rootView for the fields to describe one tree.
     */
    public FragmentWorkOrderDetailBinding(@NonNull EcoNestedScrollView rootView, @NonNull EcoButton btnRollback, @NonNull EcoButton btnSolved, @NonNull View linDate, @NonNull View linSn, @NonNull View linTag, @NonNull View lineMinorDesc, @NonNull RecyclerView listMedia, @NonNull LinearLayoutCompat llBtnContainer, @NonNull LinearLayoutCompat llContent, @NonNull UserModuleCreditNetworkErrorLayoutBinding llNetworkError, @NonNull TextView tvDate, @NonNull TextView tvDateTitle, @NonNull TextView tvEmail, @NonNull TextView tvId, @NonNull TextView tvIphoneNum, @NonNull TextView tvMainDesc, @NonNull TextView tvMinorDesc, @NonNull TextView tvMinorDescTitle, @NonNull TextView tvSn, @NonNull TextView tvSnTitle, @NonNull TextView tvStatus, @NonNull TextView tvTag, @NonNull TextView tvTagTitle) {
        this.rootView = rootView;
        this.btnRollback = btnRollback;
        this.btnSolved = btnSolved;
        this.linDate = linDate;
        this.linSn = linSn;
        this.linTag = linTag;
        this.lineMinorDesc = lineMinorDesc;
        this.listMedia = listMedia;
        this.llBtnContainer = llBtnContainer;
        this.llContent = llContent;
        this.llNetworkError = llNetworkError;
        this.tvDate = tvDate;
        this.tvDateTitle = tvDateTitle;
        this.tvEmail = tvEmail;
        this.tvId = tvId;
        this.tvIphoneNum = tvIphoneNum;
        this.tvMainDesc = tvMainDesc;
        this.tvMinorDesc = tvMinorDesc;
        this.tvMinorDescTitle = tvMinorDescTitle;
        this.tvSn = tvSn;
        this.tvSnTitle = tvSnTitle;
        this.tvStatus = tvStatus;
        this.tvTag = tvTag;
        this.tvTagTitle = tvTagTitle;
    }

    @Override
    @NonNull
    public EcoNestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWorkOrderDetailBinding bind(@NonNull View view) {
        int id;
        // Any break leaves this block for the throw below, with id still holding the id of the
        // lookup that failed.
        missingId: {
        id = R.id.btnRollback;
        EcoButton btnRollback = ViewBindings.findChildViewById(view, id);
        if (btnRollback == null) {
            break missingId;
        }
        id = R.id.btnSolved;
        EcoButton btnSolved = ViewBindings.findChildViewById(view, id);
        if (btnSolved == null) {
            break missingId;
        }
        id = R.id.linDate;
        // Found as a plain View, so any view class under this id is accepted; only its presence is
        // checked.
        View linDate = ViewBindings.findChildViewById(view, id);
        if (linDate == null) {
            break missingId;
        }
        id = R.id.linSn;
        View linSn = ViewBindings.findChildViewById(view, id);
        if (linSn == null) {
            break missingId;
        }
        id = R.id.linTag;
        View linTag = ViewBindings.findChildViewById(view, id);
        if (linTag == null) {
            break missingId;
        }
        id = R.id.lineMinorDesc;
        View lineMinorDesc = ViewBindings.findChildViewById(view, id);
        if (lineMinorDesc == null) {
            break missingId;
        }
        id = R.id.listMedia;
        RecyclerView listMedia = ViewBindings.findChildViewById(view, id);
        if (listMedia == null) {
            break missingId;
        }
        id = R.id.llBtnContainer;
        LinearLayoutCompat llBtnContainer = ViewBindings.findChildViewById(view, id);
        if (llBtnContainer == null) {
            break missingId;
        }
        id = R.id.llContent;
        LinearLayoutCompat llContent = ViewBindings.findChildViewById(view, id);
        if (llContent == null) {
            break missingId;
        }
        id = R.id.llNetworkError;
        // Located as a plain View first, so the missing-id path can report this id before the
        // nested bind runs.
        View llNetworkError = ViewBindings.findChildViewById(view, id);
        if (llNetworkError == null) {
            break missingId;
        }
        UserModuleCreditNetworkErrorLayoutBinding binding;
        // The nested bind checks its own children and throws its own NullPointerException if one
        // is missing. That names an id from the nested layout and ends this method before tvDate
        // and the rest are looked up.
        binding = UserModuleCreditNetworkErrorLayoutBinding.bind(llNetworkError);
        id = R.id.tvDate;
        TextView tvDate = ViewBindings.findChildViewById(view, id);
        if (tvDate == null) {
            break missingId;
        }
        id = R.id.tvDateTitle;
        TextView tvDateTitle = ViewBindings.findChildViewById(view, id);
        if (tvDateTitle == null) {
            break missingId;
        }
        id = R.id.tvEmail;
        TextView tvEmail = ViewBindings.findChildViewById(view, id);
        if (tvEmail == null) {
            break missingId;
        }
        id = R.id.tvId;
        TextView tvId = ViewBindings.findChildViewById(view, id);
        if (tvId == null) {
            break missingId;
        }
        id = R.id.tvIphoneNum;
        TextView tvIphoneNum = ViewBindings.findChildViewById(view, id);
        if (tvIphoneNum == null) {
            break missingId;
        }
        id = R.id.tvMainDesc;
        TextView tvMainDesc = ViewBindings.findChildViewById(view, id);
        if (tvMainDesc == null) {
            break missingId;
        }
        id = R.id.tvMinorDesc;
        TextView tvMinorDesc = ViewBindings.findChildViewById(view, id);
        if (tvMinorDesc == null) {
            break missingId;
        }
        id = R.id.tvMinorDescTitle;
        TextView tvMinorDescTitle = ViewBindings.findChildViewById(view, id);
        if (tvMinorDescTitle == null) {
            break missingId;
        }
        id = R.id.tvSn;
        TextView tvSn = ViewBindings.findChildViewById(view, id);
        if (tvSn == null) {
            break missingId;
        }
        id = R.id.tvSnTitle;
        TextView tvSnTitle = ViewBindings.findChildViewById(view, id);
        if (tvSnTitle == null) {
            break missingId;
        }
        id = R.id.tvStatus;
        TextView tvStatus = ViewBindings.findChildViewById(view, id);
        if (tvStatus == null) {
            break missingId;
        }
        id = R.id.tvTag;
        TextView tvTag = ViewBindings.findChildViewById(view, id);
        if (tvTag == null) {
            break missingId;
        }
        id = R.id.tvTagTitle;
        TextView tvTagTitle = ViewBindings.findChildViewById(view, id);
        if (tvTagTitle == null) {
            break missingId;
        }

        // Passes the nested binding, not the raw llNetworkError view. It also casts the given
        // root, which throws ClassCastException if the layout root is another type.
        return new FragmentWorkOrderDetailBinding((EcoNestedScrollView) view, btnRollback, btnSolved,
                linDate, linSn, linTag, lineMinorDesc, listMedia, llBtnContainer, llContent, binding,
                tvDate, tvDateTitle, tvEmail, tvId, tvIphoneNum, tvMainDesc, tvMinorDesc, tvMinorDescTitle,
                tvSn, tvSnTitle, tvStatus, tvTag, tvTagTitle);
        }
        // Converts the failed id to its resource name for the message; an id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not applied until it is
        // added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWorkOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the returned view is the layout root; a non-null parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_work_order_detail, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which needs a non-null parent. The root is
            // added before bind checks it, so a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }
}
