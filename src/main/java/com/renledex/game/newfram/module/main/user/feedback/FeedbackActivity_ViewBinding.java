/*
 * Binds FeedbackActivity's list and compose-button fields from the source view and sends clicks on
 * the button to onViewClicked through a debouncing listener. The constructor fills both fields.
 * unbind nulls the fields, removes the click listener and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View writeFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.feeddataRecycleview = Utils.findRequiredViewAsType(source, R.id.feeddata_recycleview, "field 'feeddataRecycleview'", PullToRefreshRecyclerView.class);
    View view;
    // The button view is kept in writeFeedbackView so that unbind can detach its click listener
    // after the target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.write_feedback, "field 'writeFeedback' and method 'onViewClicked'");
    target.writeFeedback = Utils.castView(view, R.id.write_feedback, "field 'writeFeedback'", ImageView.class);
    writeFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feeddataRecycleview = null;
    target.writeFeedback = null;

    writeFeedbackView.setOnClickListener(null);
    writeFeedbackView = null;

    this.target = null;
  }
}
