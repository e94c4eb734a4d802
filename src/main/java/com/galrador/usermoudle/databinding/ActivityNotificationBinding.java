/*
 * The views of activity_notification (the notification page): ActivityNotificationBindingImpl
 * binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the notification page's top-level views. Two of them are bindings of included layouts
 * rather than views, so their inner views are reached one level down.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
    public final UserNotificationBottomBtnBinding bottomButtonLayout;
    /**
     * IncludeNotificationBinding exposes only its LinearLayout root through getRoot, so anything
     * inside it must be looked up from that root.
     */
    public final IncludeNotificationBinding includeNotification;
    public final SmartRefreshLayout refreshLayout;
    public final EFToolbar toolbar;

    /**
     * Both nested bindings are created before this constructor runs and are handed in ready to
     * use. The super call must come first, as Java requires of constructors.
     */
    protected ActivityNotificationBinding(Object bindingComponent, View root, int localFieldCount, UserNotificationBottomBtnBinding bottomButtonLayout, IncludeNotificationBinding includeNotification, SmartRefreshLayout refreshLayout, EFToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomButtonLayout = bottomButtonLayout;
        this.includeNotification = includeNotification;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id fixes which binding class DataBindingUtil produces. Renaming the layout
        // changes the generated type, not this call.
        return DataBindingUtil.inflate(inflater, R.layout.activity_notification, root, attachToRoot);
    }

    public static ActivityNotificationBinding bind(@NonNull View view) {
        // Looks up the existing binding on view before creating a new one, so repeated calls on
        // the same view share a single binding.
        return DataBindingUtil.bind(view);
    }
}
