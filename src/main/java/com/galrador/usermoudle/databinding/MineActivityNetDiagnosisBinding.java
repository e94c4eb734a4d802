/*
 * Wraps the net-diagnosis screen's inflated view tree in an object whose final fields point
 * directly at its 20 child views, so callers skip repeated lookups. Either inflate overload loads
 * the layout and hands the root to bind. Callers that already hold an inflated view call bind
 * directly. bind resolves every child by ID in a fixed order and then builds the instance. Every
 * child is required: the first missing ID aborts construction with an exception naming that ID, so
 * a partly filled binding is never returned.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.common.view.NetworkDiagnosisLoadingView;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

public final class MineActivityNetDiagnosisBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it receives to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout checkNetLayout;

    @NonNull
    public final ConstraintLayout clContentLayout;

    @NonNull
    public final Button finishButton;

    @NonNull
    public final TextView handleContent;

    @NonNull
    public final TextView handleIssue;

    @NonNull
    public final TextView handleTip;

    @NonNull
    public final RelativeLayout layoutHandle;

    @NonNull
    public final RelativeLayout layoutStart;

    @NonNull
    public final LinearLayout layoutSuccess;

    /**
     * Both loading views use the project's NetworkDiagnosisLoadingView class, so the layout must
     * declare that exact class at these IDs or the typed lookup in bind fails.
     */
    @NonNull
    public final NetworkDiagnosisLoadingView loadOne;

    @NonNull
    public final NetworkDiagnosisLoadingView loadTwo;

    @NonNull
    public final ImageView moduleImg;

    @NonNull
    public final ImageView netOneOk;

    @NonNull
    public final ImageView netServer;

    @NonNull
    public final ImageView netTwoOk;

    @NonNull
    public final ImageView phoneImg;

    @NonNull
    public final ImageView routerImg;

    @NonNull
    public final Button startButton;

    @NonNull
    public final TextView tip;

    @NonNull
    public final EFToolbar toolbar;

    /**
     * Only stores references; all null checks happen in bind before this runs, which is why every
     * parameter can be marked NonNull.
     */
    public MineActivityNetDiagnosisBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout checkNetLayout, @NonNull ConstraintLayout clContentLayout,
            @NonNull Button finishButton, @NonNull TextView handleContent,
            @NonNull TextView handleIssue, @NonNull TextView handleTip,
            @NonNull RelativeLayout layoutHandle, @NonNull RelativeLayout layoutStart,
            @NonNull LinearLayout layoutSuccess, @NonNull NetworkDiagnosisLoadingView loadOne,
            @NonNull NetworkDiagnosisLoadingView loadTwo, @NonNull ImageView moduleImg,
            @NonNull ImageView netOneOk, @NonNull ImageView netServer, @NonNull ImageView netTwoOk,
            @NonNull ImageView phoneImg, @NonNull ImageView routerImg, @NonNull Button startButton,
            @NonNull TextView tip, @NonNull EFToolbar toolbar) {
        this.rootView = rootView;
        this.checkNetLayout = checkNetLayout;
        this.clContentLayout = clContentLayout;
        this.finishButton = finishButton;
        this.handleContent = handleContent;
        this.handleIssue = handleIssue;
        this.handleTip = handleTip;
        this.layoutHandle = layoutHandle;
        this.layoutStart = layoutStart;
        this.layoutSuccess = layoutSuccess;
        this.loadOne = loadOne;
        this.loadTwo = loadTwo;
        this.moduleImg = moduleImg;
        this.netOneOk = netOneOk;
        this.netServer = netServer;
        this.netTwoOk = netTwoOk;
        this.phoneImg = phoneImg;
        this.routerImg = routerImg;
        this.startButton = startButton;
        this.tip = tip;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same root the instance was built around; it is the view to attach wherever the
     * screen is shown.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root receives no layout
     * params from a container.
     */
    @NonNull
    public static MineActivityNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the parent can supply layout
        // params while the addView below decides attachment.
        View root = inflater.inflate(R.layout.mine_activity_net_diagnosis, parent, false);
        // attachToParent true requires a non-null parent, since the root is added to it here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing child still throws even though the root
        // has already been added to the parent.
        return bind(root);
    }

    /**
     * Looks up the children of rootView in declaration order; each success fills a local, and the
     * constructor call at the end runs only when all 20 are found.
     */
    @NonNull
    public static MineActivityNetDiagnosisBinding bind(@NonNull View rootView) {
        // Always holds the ID currently being looked up, so after a break it names the view that
        // was missing.
        int id;
        // Labeled block: a break jumps past the return to the exception code, replacing a chain of
        // nested ifs.
        missingId: {
            // Example: if check_net_layout is present but clContentLayout is not, id is left at
            // R.id.clContentLayout and the exception reports that resource name.
            id = R.id.check_net_layout;
            RelativeLayout checkNetLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkNetLayout == null) {
                break missingId;
            }

            id = R.id.clContentLayout;
            ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (clContentLayout == null) {
                break missingId;
            }

            id = R.id.mine_finish_btn;
            Button finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            id = R.id.mine_handle_content;
            TextView handleContent = ViewBindings.findChildViewById(rootView, id);
            if (handleContent == null) {
                break missingId;
            }

            id = R.id.mine_handle_issue;
            TextView handleIssue = ViewBindings.findChildViewById(rootView, id);
            if (handleIssue == null) {
                break missingId;
            }

            id = R.id.mine_handle_tip;
            TextView handleTip = ViewBindings.findChildViewById(rootView, id);
            if (handleTip == null) {
                break missingId;
            }

            id = R.id.mine_layout_handle;
            RelativeLayout layoutHandle = ViewBindings.findChildViewById(rootView, id);
            if (layoutHandle == null) {
                break missingId;
            }

            id = R.id.mine_layout_start;
            RelativeLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
            if (layoutStart == null) {
                break missingId;
            }

            id = R.id.mine_layout_success;
            LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
            if (layoutSuccess == null) {
                break missingId;
            }

            // findChildViewById is generic, so the declared type of the local is what the found
            // view is cast to; a view of another class here fails with ClassCastException rather
            // than reaching the null check.
            id = R.id.mine_load_one;
            NetworkDiagnosisLoadingView loadOne = ViewBindings.findChildViewById(rootView, id);
            if (loadOne == null) {
                break missingId;
            }

            id = R.id.mine_load_two;
            NetworkDiagnosisLoadingView loadTwo = ViewBindings.findChildViewById(rootView, id);
            if (loadTwo == null) {
                break missingId;
            }

            id = R.id.mine_module_img;
            ImageView moduleImg = ViewBindings.findChildViewById(rootView, id);
            if (moduleImg == null) {
                break missingId;
            }

            id = R.id.mine_net_one_ok;
            ImageView netOneOk = ViewBindings.findChildViewById(rootView, id);
            if (netOneOk == null) {
                break missingId;
            }

            id = R.id.mine_net_server;
            ImageView netServer = ViewBindings.findChildViewById(rootView, id);
            if (netServer == null) {
                break missingId;
            }

            id = R.id.mine_net_two_ok;
            ImageView netTwoOk = ViewBindings.findChildViewById(rootView, id);
            if (netTwoOk == null) {
                break missingId;
            }

            id = R.id.mine_phone_img;
            ImageView phoneImg = ViewBindings.findChildViewById(rootView, id);
            if (phoneImg == null) {
                break missingId;
            }

            id = R.id.mine_router_img;
            ImageView routerImg = ViewBindings.findChildViewById(rootView, id);
            if (routerImg == null) {
                break missingId;
            }

            id = R.id.mine_start_btn;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.mine_tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the cast requires the root passed
            // in to be a LinearLayout.
            return new MineActivityNetDiagnosisBinding((LinearLayout) rootView, checkNetLayout,
                    clContentLayout, finishButton, handleContent, handleIssue, handleTip,
                    layoutHandle, layoutStart, layoutSuccess, loadOne, loadTwo, moduleImg, netOneOk,
                    netServer, netTwoOk, phoneImg, routerImg, startButton, tip, toolbar);
        }
        // Turns the numeric ID into its resource name for the message, resolved through the root's
        // resources, so the ID must exist in them.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
