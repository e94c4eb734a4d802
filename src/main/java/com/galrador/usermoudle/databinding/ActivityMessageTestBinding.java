/*
 * Holds typed references to the toolbar and five buttons of the message test screen, whose root is
 * a LinearLayout. Either inflate the layout, which passes its root to bind, or call bind directly
 * on an existing view. bind looks up every child by id and builds the holder only when all six are
 * present; otherwise it throws.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.toolbar.EcoToolbar;
import com.galrador.usermoudle.R;

public final class ActivityMessageTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnClearNotifications;

    @NonNull
    public final Button btnClearNotificationsSystem;

    @NonNull
    public final Button btnJumpAppPage;

    @NonNull
    public final Button btnSendAppMessage;

    @NonNull
    public final Button btnSendH5Message;

    @NonNull
    public final EcoToolbar toolbar;

    /**
     * Only stores references, with no lookup or null check, so callers other than bind must pass
     * views from the same layout.
     */
    public ActivityMessageTestBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnClearNotifications, @NonNull Button btnClearNotificationsSystem,
            @NonNull Button btnJumpAppPage, @NonNull Button btnSendAppMessage,
            @NonNull Button btnSendH5Message, @NonNull EcoToolbar toolbar) {
        this.rootView = rootView;
        this.btnClearNotifications = btnClearNotifications;
        this.btnClearNotificationsSystem = btnClearNotificationsSystem;
        this.btnJumpAppPage = btnJumpAppPage;
        this.btnSendAppMessage = btnSendAppMessage;
        this.btnSendH5Message = btnSendH5Message;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root's layout params are not
        // resolved against a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so bind always receives the layout's own root. When
        // attachToParent is true the root is added afterwards, and a null parent then fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_message_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageTestBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break out of this labeled block leaves id
        // naming the first child that was not found.
        missingId: {
            id = R.id.btnClearNotifications;
            Button btnClearNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnClearNotifications == null) {
                break missingId;
            }

            id = R.id.btnClearNotificationsSystem;
            Button btnClearNotificationsSystem = ViewBindings.findChildViewById(rootView, id);
            if (btnClearNotificationsSystem == null) {
                break missingId;
            }

            id = R.id.btnJumpAppPage;
            Button btnJumpAppPage = ViewBindings.findChildViewById(rootView, id);
            if (btnJumpAppPage == null) {
                break missingId;
            }

            id = R.id.btnSendAppMessage;
            Button btnSendAppMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnSendAppMessage == null) {
                break missingId;
            }

            id = R.id.btnSendH5Message;
            Button btnSendH5Message = ViewBindings.findChildViewById(rootView, id);
            if (btnSendH5Message == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new ActivityMessageTestBinding((LinearLayout) rootView, btnClearNotifications,
                    btnClearNotificationsSystem, btnJumpAppPage, btnSendAppMessage,
                    btnSendH5Message, toolbar);
        }
        // Turns the numeric id left by the failed lookup into its resource name, so the exception
        // message names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
