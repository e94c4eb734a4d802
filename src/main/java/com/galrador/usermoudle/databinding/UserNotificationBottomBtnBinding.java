/*
 * The views of user_notification_bottom_btn (the bottom buttons of the notification pages), included by the notification pages' bindings; bind wraps
 * the included layout's root.
 */
package com.galrador.usermoudle.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserNotificationBottomBtnBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private UserNotificationBottomBtnBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserNotificationBottomBtnBinding bind(@NonNull View rootView) {
        return new UserNotificationBottomBtnBinding((LinearLayout) rootView);
    }
}
