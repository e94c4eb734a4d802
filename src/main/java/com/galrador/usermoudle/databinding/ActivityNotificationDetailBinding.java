/*
 * Holds the views of the notification detail screen: a toolbar, a refresh layout, a RecyclerView
 * and an included bottom-button layout exposed as its own binding. inflate creates the layout and
 * hands its root to bind. bind looks up each child by id and wraps the included one before
 * building the holder. The first missing child makes bind throw, naming that id.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNotificationDetailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * A nested binding, not a view; its root is the included layout found under the
     * bottomButtonLayout id.
     */
    @NonNull
    public final UserNotificationBottomBtnBinding bottomButtonLayout;

    /**
     * Looked up by the id mRefreshLayout, so the field name and the layout id differ.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EFToolbar toolbar;

    public ActivityNotificationDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull UserNotificationBottomBtnBinding bottomButtonLayout,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull EFToolbar toolbar) {
        this.rootView = rootView;
        this.bottomButtonLayout = bottomButtonLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation so that bind always gets the inflated
        // root; asking for attachment with a null parent fails on addView.
        View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomButtonLayout;
            View bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonLayout == null) {
                break missingId;
            }
            // The included layout is wrapped as soon as it is found, before the remaining ids are
            // checked.
            UserNotificationBottomBtnBinding binding_bottomButtonLayout = UserNotificationBottomBtnBinding.bind(bottomButtonLayout);

            id = R.id.mRefreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityNotificationDetailBinding((RelativeLayout) rootView,
                    binding_bottomButtonLayout, refreshLayout, recyclerView, toolbar);
        }
        // Reached only through a break, with id still holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
