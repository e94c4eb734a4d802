/*
 * The views of include_notification (the notification list part of the notification page), included by the notification pages' bindings; bind wraps
 * the included layout's root.
 */
package com.galrador.usermoudle.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeNotificationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private IncludeNotificationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeNotificationBinding bind(@NonNull View rootView) {
        return new IncludeNotificationBinding((LinearLayout) rootView);
    }
}
