/*
 * The views of act_wifi_connect, joining a device's hotspot: back, the title and picture, the help link
 * and next. Written by hand: the build has no binding compiler.
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrador.synchronous.R;

/**
 * Binds the hotspot joining screen's five views and its LinearLayout root. inflate() turns the
 * layout into views and hands the root to bind(). bind() searches for the views in declaration
 * order and calls the constructor only when none is null. A failed search ends in a
 * NullPointerException naming the id, so no half-filled object is ever returned.
 */
public final class ActWifiConnectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView connectImage;

    @NonNull
    public final TextView help;

    @NonNull
    public final Button next;

    /**
     * Reached only from bind(), with every view already checked.
     */
    private ActWifiConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView title, @NonNull ImageView connectImage, @NonNull TextView help, @NonNull Button next) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.connectImage = connectImage;
        this.help = help;
        this.next = next;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWifiConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the layout's root, not the parent. The root is
        // added to parent afterwards only when asked, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.act_wifi_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWifiConnectBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a null result the break carries out the id of
        // the absent view.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.connectImage;
            ImageView connectImage = ViewBindings.findChildViewById(rootView, id);
            if (connectImage == null) {
                break missingId;
            }
            id = R.id.help;
            TextView help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }
            id = R.id.next;
            // The implicit cast to Button throws ClassCastException if the view with this id is of
            // another class.
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new ActWifiConnectBinding((LinearLayout) rootView, back, title, connectImage, help, next);
        }
        // The id's resource name, such as "com.galrador.synchronous:id/next", is what the
        // exception reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
