/*
 * Holds typed references to the views of the mine_activity_device_network_diagnosis layout for
 * view binding, with no data binding or observers. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id and builds the holder only when all fourteen are
 * found; the first missing view stops the lookup with an exception naming its id. The fields never
 * change after creation, so callers read views straight from them.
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

public final class MineActivityDeviceNetworkDiagnosisBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind fills it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout checkNetLayout;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final TextView contactServiceTv;

  @NonNull
  public final TextView diagnosisResultCauseTv;

  @NonNull
  public final TextView diagnosisResultRecommendTv;

  @NonNull
  public final Button mineFinishBtn;

  @NonNull
  public final RelativeLayout mineLayoutHandle;

  @NonNull
  public final NetworkDiagnosisLoadingView mineLoadTwo;

  @NonNull
  public final ImageView mineNetOneOk;

  @NonNull
  public final ImageView mineNetServer;

  @NonNull
  public final ImageView mineNetTwoOk;

  @NonNull
  public final ImageView minePhoneImg;

  @NonNull
  public final ImageView mineRouterImg;

  @NonNull
  public final EFToolbar toolbar;

  /**
   * Only stores the references. All lookups and null checks happen in bind, so calling this
   * constructor directly skips them.
   */
  public MineActivityDeviceNetworkDiagnosisBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkNetLayout, @NonNull ConstraintLayout clContentLayout,
      @NonNull TextView contactServiceTv, @NonNull TextView diagnosisResultCauseTv,
      @NonNull TextView diagnosisResultRecommendTv, @NonNull Button mineFinishBtn,
      @NonNull RelativeLayout mineLayoutHandle, @NonNull NetworkDiagnosisLoadingView mineLoadTwo,
      @NonNull ImageView mineNetOneOk, @NonNull ImageView mineNetServer,
      @NonNull ImageView mineNetTwoOk, @NonNull ImageView minePhoneImg,
      @NonNull ImageView mineRouterImg, @NonNull EFToolbar toolbar) {
    this.rootView = rootView;
    this.checkNetLayout = checkNetLayout;
    this.clContentLayout = clContentLayout;
    this.contactServiceTv = contactServiceTv;
    this.diagnosisResultCauseTv = diagnosisResultCauseTv;
    this.diagnosisResultRecommendTv = diagnosisResultRecommendTv;
    this.mineFinishBtn = mineFinishBtn;
    this.mineLayoutHandle = mineLayoutHandle;
    this.mineLoadTwo = mineLoadTwo;
    this.mineNetOneOk = mineNetOneOk;
    this.mineNetServer = mineNetServer;
    this.mineNetTwoOk = mineNetTwoOk;
    this.minePhoneImg = minePhoneImg;
    this.mineRouterImg = mineRouterImg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityDeviceNetworkDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityDeviceNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach. Passing parent still
    // lets the root take its layout params. The addView below does the attaching, so bind receives
    // the inflated root and not the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.mine_activity_device_network_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityDeviceNetworkDiagnosisBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and success returns from
    // inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.check_net_layout;
      // Looks the id up among rootView's children; null means the layout has no such view. The
      // result is cast to the declared type, so a view of another type fails here.
      RelativeLayout checkNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkNetLayout == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.contact_service_tv;
      TextView contactServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (contactServiceTv == null) {
        break missingId;
      }

      id = R.id.diagnosis_result_cause_tv;
      TextView diagnosisResultCauseTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisResultCauseTv == null) {
        break missingId;
      }

      // The lookup uses the resource spelling diagnosis_result_recommmend_tv. Renaming either the
      // resource or this line means keeping the two matched.
      id = R.id.diagnosis_result_recommmend_tv;
      TextView diagnosisResultRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisResultRecommendTv == null) {
        break missingId;
      }

      id = R.id.mine_finish_btn;
      Button mineFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (mineFinishBtn == null) {
        break missingId;
      }

      id = R.id.mine_layout_handle;
      RelativeLayout mineLayoutHandle = ViewBindings.findChildViewById(rootView, id);
      if (mineLayoutHandle == null) {
        break missingId;
      }

      id = R.id.mine_load_two;
      NetworkDiagnosisLoadingView mineLoadTwo = ViewBindings.findChildViewById(rootView, id);
      if (mineLoadTwo == null) {
        break missingId;
      }

      id = R.id.mine_net_one_ok;
      ImageView mineNetOneOk = ViewBindings.findChildViewById(rootView, id);
      if (mineNetOneOk == null) {
        break missingId;
      }

      id = R.id.mine_net_server;
      ImageView mineNetServer = ViewBindings.findChildViewById(rootView, id);
      if (mineNetServer == null) {
        break missingId;
      }

      id = R.id.mine_net_two_ok;
      ImageView mineNetTwoOk = ViewBindings.findChildViewById(rootView, id);
      if (mineNetTwoOk == null) {
        break missingId;
      }

      id = R.id.mine_phone_img;
      ImageView minePhoneImg = ViewBindings.findChildViewById(rootView, id);
      if (minePhoneImg == null) {
        break missingId;
      }

      id = R.id.mine_router_img;
      ImageView mineRouterImg = ViewBindings.findChildViewById(rootView, id);
      if (mineRouterImg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MineActivityDeviceNetworkDiagnosisBinding((LinearLayout) rootView, checkNetLayout,
          clContentLayout, contactServiceTv, diagnosisResultCauseTv, diagnosisResultRecommendTv,
          mineFinishBtn, mineLayoutHandle, mineLoadTwo, mineNetOneOk, mineNetServer, mineNetTwoOk,
          minePhoneImg, mineRouterImg, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail when bind runs, rather than
    // later when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
