/*
 * Binds the views of a UserFragment layout to the fragment's fields and sends clicks on the icon
 * and the logout button to its onViewClicked method. The constructor looks up each required view
 * in the source view, casts it to its field type and assigns it to the target. unbind reverses
 * this by clearing those fields and detaching both listeners, and it may succeed only once per
 * binding.
 */
package com.galrador.mainappchs.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the fragment's fields; it becomes null on the first unbind and
   * marks the binding as cleared.
   */
  private UserFragment target;

  /**
   * Holds the icon view so its click listener can be removed in unbind; view2131230774 does the
   * same for the logout button.
   */
  private View view2131230848;

  private View view2131230774;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the layout lacks
    // this id, so construction fails early instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    view2131230848 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler with the clicked view, so onViewClicked must
        // tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_Name, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_userEmail, "field 'tvUserEmail'", TextView.class);
    target.rvUserSetting = Utils.findRequiredViewAsType(source, R.id.rv_userSetting, "field 'rvUserSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind reaches this check and throws instead of clearing already-cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.rvUserSetting = null;
    target.btLogout = null;

    // Removing the listener also drops the anonymous listener's captured reference to the
    // fragment.
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
  }
}
