/*
 * Binds the feedback screen's views from a layout root into the fields of NewFeedBackActivity, and
 * detaches them again on unbind. The constructor looks up each view by id, assigns it to the
 * activity field, and wires every clickable view to the activity's single onViewClicked(View)
 * handler. unbind() reverses this by nulling the activity fields and removing the click listeners.
 * It must be called at most once per binding.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class NewFeedBackActivity_ViewBinding implements Unbinder {
  private NewFeedBackActivity target;

  /**
   * These six references exist only so unbind() can remove the click listeners it set;
   * non-clickable views are not kept here.
   */
  private View ivScanView;
  private View scanQuestionView;
  private View ivAddpicView;
  private View btSubmintfeedbackView;
  private View ivActionbarbackView;
  private View ivActionbaraddView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public NewFeedBackActivity_ViewBinding(NewFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFeedBackActivity_ViewBinding(final NewFeedBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source tree or the view is not of
    // the given class; the quoted text names the field in that error message.
    target.tvNewfeedbackSn = Utils.findRequiredViewAsType(source, R.id.tv_newfeedback_sn, "field 'tvNewfeedbackSn'", TextView.class);
    target.rlEtsn = Utils.findRequiredViewAsType(source, R.id.rl_etsn, "field 'rlEtsn'", RelativeLayout.class);
    // Lookup and cast are split here because the same raw view is also kept for unbind() and given
    // a click listener.
    View iv_scan = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(iv_scan, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = iv_scan;
    // The debouncing listener drops a repeat tap that arrives while an earlier click is still
    // being dispatched, so rapid double taps reach the activity once.
    iv_scan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same handler with the clicked view, so the activity
        // must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    View scan_question = Utils.findRequiredView(source, R.id.scan_question, "field 'scanQuestion' and method 'onViewClicked'");
    target.scanQuestion = Utils.castView(scan_question, R.id.scan_question, "field 'scanQuestion'", ImageView.class);
    scanQuestionView = scan_question;
    scan_question.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.rvReportiv = Utils.findRequiredViewAsType(source, R.id.rv_reportiv, "field 'rvReportiv'", RecyclerView.class);
    View iv_addpic = Utils.findRequiredView(source, R.id.iv_addpic, "field 'ivAddpic' and method 'onViewClicked'");
    target.ivAddpic = Utils.castView(iv_addpic, R.id.iv_addpic, "field 'ivAddpic'", ImageView.class);
    ivAddpicView = iv_addpic;
    iv_addpic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button follows the same lookup, cast and listener pattern, and its clicks also go
    // to onViewClicked(View).
    View bt_submintfeedback = Utils.findRequiredView(source, R.id.bt_submintfeedback, "field 'btSubmintfeedback' and method 'onViewClicked'");
    target.btSubmintfeedback = Utils.castView(bt_submintfeedback, R.id.bt_submintfeedback, "field 'btSubmintfeedback'", Button.class);
    btSubmintfeedbackView = bt_submintfeedback;
    bt_submintfeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewfeedbacksn = Utils.findRequiredViewAsType(source, R.id.et_newfeedbacksn, "field 'etNewfeedbacksn'", EditText.class);
    View iv_actionbarback = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(iv_actionbarback, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = iv_actionbarback;
    iv_actionbarback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    View iv_actionbaradd = Utils.findRequiredView(source, R.id.iv_actionbaradd, "field 'ivActionbaradd' and method 'onViewClicked'");
    target.ivActionbaradd = Utils.castView(iv_actionbaradd, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    ivActionbaraddView = iv_actionbaradd;
    iv_actionbaradd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.tvFeedbackWorktime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_worktime, "field 'tvFeedbackWorktime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFeedBackActivity target = this.target;
    // A second unbind() finds target already null and throws, so callers must pair each binding
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that a failure later in this method still leaves the binding
    // marked as used.
    this.target = null;

    target.tvNewfeedbackSn = null;
    target.rlEtsn = null;
    target.ivScan = null;
    target.scanQuestion = null;
    target.etSubject = null;
    target.rvReportiv = null;
    target.ivAddpic = null;
    target.btSubmintfeedback = null;
    target.etNewfeedbacksn = null;
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.etDescription = null;
    target.tvStatistics = null;
    target.tvFeedbackWorktime = null;

    // Each anonymous listener captures the activity through the final target parameter, so
    // removing them stops the views from keeping the activity reachable.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    scanQuestionView.setOnClickListener(null);
    scanQuestionView = null;
    ivAddpicView.setOnClickListener(null);
    ivAddpicView = null;
    btSubmintfeedbackView.setOnClickListener(null);
    btSubmintfeedbackView = null;
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    ivActionbaraddView.setOnClickListener(null);
    ivActionbaraddView = null;
  }
}
