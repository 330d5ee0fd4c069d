/*
 * Binds the views of a PostEditActivity layout to the activity's fields and sends clicks on eight
 * of them to its onViewClicked method. The constructor looks up each view in the source hierarchy
 * by resource id and casts it to the field's widget type. For each clickable view it also keeps a
 * reference in a private field, so that unbind can later detach that view's listener. unbind is
 * meant to run once after construction: it nulls every bound field, clears the eight listeners and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.renledex.game.newfram.module.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renledex.game.R;

public class PostEditActivity_ViewBinding<T extends PostEditActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view field holds one of the eight views that got a click listener; it is kept only so
   * unbind can remove that listener after the activity's own field has been nulled.
   */
  private View view2131886329;

  private View view2131886853;

  private View view2131886333;

  private View view2131886334;

  private View view2131886854;

  private View view2131886855;

  private View view2131886340;

  private View view2131886341;

  @UiThread
  public PostEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_thread_cancel, "field 'btnThreadCancel' and method 'onViewClicked'");
    target.btnThreadCancel = Utils.castView(view, R.id.btn_thread_cancel, "field 'btnThreadCancel'", RelativeLayout.class);
    view2131886329 = view;
    // A DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need no listener and so no reference of their own.
    target.tviewThreadSend = Utils.findRequiredViewAsType(source, R.id.tview_thread_send, "field 'tviewThreadSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btsend, "field 'btsend' and method 'onViewClicked'");
    target.btsend = Utils.castView(view, R.id.btsend, "field 'btsend'", RelativeLayout.class);
    view2131886853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tviewThreadTitle = Utils.findRequiredViewAsType(source, R.id.tview_thread_title, "field 'tviewThreadTitle'", TextView.class);
    target.viewThreadHead = Utils.findRequiredViewAsType(source, R.id.view_thread_head, "field 'viewThreadHead'", RelativeLayout.class);
    // The edit fields get the same click handler as the buttons, so onViewClicked receives every
    // click with the clicked view as its only clue to which one it was.
    view = Utils.findRequiredView(source, R.id.edit_thread_title, "field 'editThreadTitle' and method 'onViewClicked'");
    target.editThreadTitle = Utils.castView(view, R.id.edit_thread_title, "field 'editThreadTitle'", EditText.class);
    view2131886333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_thread_content, "field 'editThreadContent' and method 'onViewClicked'");
    target.editThreadContent = Utils.castView(view, R.id.edit_thread_content, "field 'editThreadContent'", EditText.class);
    view2131886334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_imageview, "field 'emojiImageview' and method 'onViewClicked'");
    target.emojiImageview = Utils.castView(view, R.id.emoji_imageview, "field 'emojiImageview'", ImageView.class);
    view2131886854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iviewThreadKeyboard = Utils.findRequiredViewAsType(source, R.id.iview_thread_keyboard, "field 'iviewThreadKeyboard'", ImageView.class);
    target.viewThreadBottom1Left = Utils.findRequiredViewAsType(source, R.id.view_thread_bottom1_left, "field 'viewThreadBottom1Left'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pic_imageview, "field 'picImageview' and method 'onViewClicked'");
    target.picImageview = Utils.castView(view, R.id.pic_imageview, "field 'picImageview'", ImageView.class);
    view2131886855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_thread_emojicon_delete, "field 'btnThreadEmojiconDelete' and method 'onViewClicked'");
    target.btnThreadEmojiconDelete = Utils.castView(view, R.id.btn_thread_emojicon_delete, "field 'btnThreadEmojiconDelete'", Button.class);
    view2131886340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gridview_thread_emojicon, "field 'gridviewThreadEmojicon' and method 'onViewClicked'");
    target.gridviewThreadEmojicon = Utils.castView(view, R.id.gridview_thread_emojicon, "field 'gridviewThreadEmojicon'", RecyclerView.class);
    view2131886341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewThreadBottom = Utils.findRequiredViewAsType(source, R.id.view_thread_bottom, "field 'viewThreadBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnThreadCancel = null;
    target.tviewThreadSend = null;
    target.btsend = null;
    target.tviewThreadTitle = null;
    target.viewThreadHead = null;
    target.editThreadTitle = null;
    target.editThreadContent = null;
    target.emojiImageview = null;
    target.iviewThreadKeyboard = null;
    target.viewThreadBottom1Left = null;
    target.picImageview = null;
    target.btnThreadEmojiconDelete = null;
    target.gridviewThreadEmojicon = null;
    target.viewThreadBottom = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target and would keep the activity reachable.
    view2131886329.setOnClickListener(null);
    view2131886329 = null;
    view2131886853.setOnClickListener(null);
    view2131886853 = null;
    view2131886333.setOnClickListener(null);
    view2131886333 = null;
    view2131886334.setOnClickListener(null);
    view2131886334 = null;
    view2131886854.setOnClickListener(null);
    view2131886854 = null;
    view2131886855.setOnClickListener(null);
    view2131886855 = null;
    view2131886340.setOnClickListener(null);
    view2131886340 = null;
    view2131886341.setOnClickListener(null);
    view2131886341 = null;

    // The target is cleared last, so a repeated call fails the check at the top instead of
    // touching cleared fields.
    this.target = null;
  }
}
