/*
 * Holds the views of the notification settings screen: four check boxes, four SettingFrameLayout
 * rows, two LinearLayout groups, three text views and a toolbar under a LinearLayout root. inflate
 * creates the layout and passes the root to bind. bind searches the tree for each of the fourteen
 * ids in turn and builds the holder only when all are found. The first id that cannot be found
 * stops the search and is reported by resource name in a NullPointerException, so a layout change
 * that drops or renames one of these ids breaks the whole screen at bind time.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.usermoudle.R;
import com.galrador.widget.SettingFrameLayout;
import com.galrador.widget.eftoolbar.EFToolbar;

public final class ActivityNotificationSettingBinding implements ViewBinding {
    /**
     * The inflated root itself, cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Check boxes are exposed only as references; this class sets no listeners and reads no
     * checked state.
     */
    @NonNull
    public final CheckBox cbCustomService;

    @NonNull
    public final CheckBox cbDevice;

    @NonNull
    public final CheckBox cbSecond;

    @NonNull
    public final CheckBox cbSystem;

    @NonNull
    public final SettingFrameLayout flCustomService;

    /**
     * Only the container is held; any of its children not listed as fields must be found by other
     * means.
     */
    @NonNull
    public final LinearLayout llDeviceSetting;

    @NonNull
    public final LinearLayout llNotificationPermission;

    @NonNull
    public final SettingFrameLayout sflDevice;

    @NonNull
    public final SettingFrameLayout sflSelected;

    @NonNull
    public final SettingFrameLayout sflSystem;

    @NonNull
    public final EFToolbar toolbar;

    @NonNull
    public final TextView tvContentSecond;

    @NonNull
    public final TextView tvNotificationPermissionState;

    @NonNull
    public final TextView tvTitleSecond;

    /**
     * Fields are assigned as given with no checks; only the path through bind guarantees that each
     * one is non-null.
     */
    public ActivityNotificationSettingBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbCustomService, @NonNull CheckBox cbDevice,
            @NonNull CheckBox cbSecond, @NonNull CheckBox cbSystem,
            @NonNull SettingFrameLayout flCustomService, @NonNull LinearLayout llDeviceSetting,
            @NonNull LinearLayout llNotificationPermission, @NonNull SettingFrameLayout sflDevice,
            @NonNull SettingFrameLayout sflSelected, @NonNull SettingFrameLayout sflSystem,
            @NonNull EFToolbar toolbar, @NonNull TextView tvContentSecond,
            @NonNull TextView tvNotificationPermissionState, @NonNull TextView tvTitleSecond) {
        this.rootView = rootView;
        this.cbCustomService = cbCustomService;
        this.cbDevice = cbDevice;
        this.cbSecond = cbSecond;
        this.cbSystem = cbSystem;
        this.flCustomService = flCustomService;
        this.llDeviceSetting = llDeviceSetting;
        this.llNotificationPermission = llNotificationPermission;
        this.sflDevice = sflDevice;
        this.sflSelected = sflSelected;
        this.sflSystem = sflSystem;
        this.toolbar = toolbar;
        this.tvContentSecond = tvContentSecond;
        this.tvNotificationPermissionState = tvNotificationPermissionState;
        this.tvTitleSecond = tvTitleSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; this is the view a caller shows on screen
        // or adds to a parent.
        return rootView;
    }

    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root takes no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned root, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null despite its
            // annotation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and id is updated before each one, so after a break it names
        // the view that was missing; for example, it is R.id.cbSystem when the fourth search
        // returns null.
        missingId: {
            id = R.id.cbCustomService;
            CheckBox cbCustomService = ViewBindings.findChildViewById(rootView, id);
            if (cbCustomService == null) {
                break missingId;
            }

            id = R.id.cbDevice;
            CheckBox cbDevice = ViewBindings.findChildViewById(rootView, id);
            if (cbDevice == null) {
                break missingId;
            }

            id = R.id.cbSecond;
            CheckBox cbSecond = ViewBindings.findChildViewById(rootView, id);
            if (cbSecond == null) {
                break missingId;
            }

            id = R.id.cbSystem;
            CheckBox cbSystem = ViewBindings.findChildViewById(rootView, id);
            if (cbSystem == null) {
                break missingId;
            }

            id = R.id.flCustomService;
            // The generic lookup is cast to the declared type on assignment, so a view of another
            // class under this id throws ClassCastException.
            SettingFrameLayout flCustomService = ViewBindings.findChildViewById(rootView, id);
            if (flCustomService == null) {
                break missingId;
            }

            id = R.id.llDeviceSetting;
            LinearLayout llDeviceSetting = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceSetting == null) {
                break missingId;
            }

            id = R.id.llNotificationPermission;
            LinearLayout llNotificationPermission = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationPermission == null) {
                break missingId;
            }

            id = R.id.sflDevice;
            SettingFrameLayout sflDevice = ViewBindings.findChildViewById(rootView, id);
            if (sflDevice == null) {
                break missingId;
            }

            id = R.id.sflSelected;
            SettingFrameLayout sflSelected = ViewBindings.findChildViewById(rootView, id);
            if (sflSelected == null) {
                break missingId;
            }

            id = R.id.sflSystem;
            SettingFrameLayout sflSystem = ViewBindings.findChildViewById(rootView, id);
            if (sflSystem == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvContentSecond;
            TextView tvContentSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvContentSecond == null) {
                break missingId;
            }

            id = R.id.tvNotificationPermissionState;
            TextView tvNotificationPermissionState = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationPermissionState == null) {
                break missingId;
            }

            id = R.id.tvTitleSecond;
            TextView tvTitleSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSecond == null) {
                break missingId;
            }

            // All fourteen lookups have succeeded at this point; the root is cast to LinearLayout
            // without a check, so another root type throws ClassCastException.
            return new ActivityNotificationSettingBinding((LinearLayout) rootView, cbCustomService,
                    cbDevice, cbSecond, cbSystem, flCustomService, llDeviceSetting,
                    llNotificationPermission, sflDevice, sflSelected, sflSystem, toolbar,
                    tvContentSecond, tvNotificationPermissionState, tvTitleSecond);
        }
        // getResourceName converts the stored id to its name for the message; an id that is not a
        // resource would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
