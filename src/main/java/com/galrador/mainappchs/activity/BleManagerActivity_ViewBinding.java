/*
 * Wires the Bluetooth test activity's four buttons into its fields and its click handler, and
 * undoes that wiring. The constructor must run after the activity's layout is set, because it
 * looks each button up by id. unbind() may run only once, and after it the activity's button
 * fields are null.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

/**
 * Binds the Bluetooth test screen's four buttons and sends their clicks to onViewClicked through
 * debounced listeners; unbind clears both.
 */
public class BleManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call to unbind is detected.
   */
  private BleManagerActivity target;

  /**
   * The view of each button is kept so that unbind() can remove its click listener.
   */
  private View view_bt_scan;

  private View view_bt_connect;

  private View view_bt_disconnect;

  private View view_bt_sendCommand;

  /**
   * Searches the activity's whole window, through its decor view, for the buttons.
   */
  public BleManagerActivity_ViewBinding(BleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleManagerActivity_ViewBinding(final BleManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the message names the field and the
    // method. castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.bt_scan, "field 'btScan'", Button.class);
    view_bt_scan = view;
    // The debouncing listener passes on only the first of the clicks that arrive before the main
    // thread runs again. This holds across these buttons, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_connect, "field 'btConnect' and method 'onViewClicked'");
    target.btConnect = Utils.castView(view, R.id.bt_connect, "field 'btConnect'", Button.class);
    view_bt_connect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disconnect, "field 'btDisconnect' and method 'onViewClicked'");
    target.btDisconnect = Utils.castView(view, R.id.bt_disconnect, "field 'btDisconnect'", Button.class);
    view_bt_disconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sendCommand, "field 'btSendCommand' and method 'onViewClicked'");
    target.btSendCommand = Utils.castView(view, R.id.bt_sendCommand, "field 'btSendCommand'", Button.class);
    view_bt_sendCommand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BleManagerActivity target = this.target;
    // A second call lands here and throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btScan = null;
    target.btConnect = null;
    target.btDisconnect = null;
    target.btSendCommand = null;

    // Removing the listeners ends the views' hold on the activity, which each anonymous listener
    // keeps through target.
    view_bt_scan.setOnClickListener(null);
    view_bt_scan = null;
    view_bt_connect.setOnClickListener(null);
    view_bt_connect = null;
    view_bt_disconnect.setOnClickListener(null);
    view_bt_disconnect = null;
    view_bt_sendCommand.setOnClickListener(null);
    view_bt_sendCommand = null;
  }
}
