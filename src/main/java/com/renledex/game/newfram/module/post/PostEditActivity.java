/*
 * Composing screen for a post: onCreate inflates the layout and binds the views, and every listed
 * click goes through onViewClicked, which dispatches by view id. Tapping the picture icon opens
 * the system gallery to pick an image. An emoji panel is toggled by a show/hide pair that switch
 * the picture icon, keyboard icon, delete button and emoji grid together. The insert-emoji path
 * closes the soft keyboard first and opens the panel 200 ms later.
 */
package com.renledex.game.newfram.module.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.game.R;
import com.renledex.game.newfram.base.mvp.MvpActivity;

/*
 * 发帖页
 * */

public class PostEditActivity extends MvpActivity<PostEditPresenter> {

    @BindView(R.id.iview_thread_keyboard)
    ImageView iviewThreadKeyboard;                                 // 表情键盘切换按钮
    @BindView(R.id.btn_thread_emojicon_delete)
    Button btnThreadEmojiconDelete;                             // 表情删除按钮
    @BindView(R.id.edit_thread_content)
    EditText editThreadContent;
    @BindView(R.id.edit_thread_title)
    EditText editThreadTitle;
    @BindView(R.id.gridview_thread_emojicon)
    RecyclerView gridviewThreadEmojicon;                    // 表情选择表格
    @BindView(R.id.view_thread_bottom)
    LinearLayout viewThreadBottom;
    @BindView(R.id.view_thread_bottom1_left)
    FrameLayout viewThreadBottom1Left;
    @BindView(R.id.btn_thread_cancel)
    RelativeLayout btnThreadCancel;
    @BindView(R.id.view_thread_head)
    RelativeLayout viewThreadHead;
    @BindView(R.id.tview_thread_title)
    TextView tviewThreadTitle;
    @BindView(R.id.tview_thread_send)
    TextView tviewThreadSend;
    @BindView(R.id.btsend)
    RelativeLayout btsend;
    @BindView(R.id.pic_imageview)
    ImageView picImageview;
    @BindView(R.id.emoji_imageview)
    ImageView emojiImageview;

    @Override
    protected PostEditPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because it looks up each @BindView id
        // in the inflated layout and binding fails if those views do not exist yet.
        setContentView(R.layout.post_edit_activity);
        ButterKnife.bind(this);

    }

    /**
     * One handler serves all eight ids, and the switch on getId picks the action for the tapped
     * view.
     */
    @OnClick({R.id.btn_thread_cancel, R.id.tview_thread_title, R.id.tview_thread_send, R.id.view_thread_bottom1_left, R.id.pic_imageview, R.id.emoji_imageview, R.id.btn_thread_emojicon_delete, R.id.iview_thread_keyboard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pic_imageview:
                toChoiceImage();
                break;
        }
    }

    private void toChoiceImage() {
        // ACTION_PICK on the external images URI asks a gallery app to return one chosen image.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");// 相片类型
        // The picked image comes back through onActivityResult under request code 1001 (a request
        // code must fit in 16 bits, or the support library refuses to start the gallery).
        startActivityForResult(intent, 1001);
    }

    /**
     * 插入表情/切换键盘
     */
    private void insertEmOnClick(View v) {
        // Only when the content field, not the title, has focus does the emoji panel open; with
        // the title focused this method does nothing.
        if (!editThreadTitle.hasFocus()) { // 标题无焦点时，弹出表情或切换键盘
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            if (imm != null) {
                // Flag 0 hides the keyboard unconditionally, using the decor view's window token
                // so the focused field does not matter.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // The 200 ms delay lets the keyboard collapse before the panel takes the space. The
            // no-argument Handler uses the calling thread's looper, here the UI thread of the
            // click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmojiconView();
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirror of hideEmojiconView: the keyboard icon is visible exactly when the emoji grid and
     * delete button are hidden.
     */
    private void showEmojiconView() {
        picImageview.setVisibility(View.VISIBLE);
        iviewThreadKeyboard.setVisibility(View.GONE);
        btnThreadEmojiconDelete.setVisibility(View.VISIBLE);
        gridviewThreadEmojicon.setVisibility(View.VISIBLE);
    }

    private void hideEmojiconView() {
        picImageview.setVisibility(View.GONE);
        iviewThreadKeyboard.setVisibility(View.VISIBLE);
        btnThreadEmojiconDelete.setVisibility(View.GONE);
        gridviewThreadEmojicon.setVisibility(View.GONE);
    }

    /**
     * The gallery pick started with request code 1001 reports back here; on success the data
     * Intent carries the chosen image's URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
