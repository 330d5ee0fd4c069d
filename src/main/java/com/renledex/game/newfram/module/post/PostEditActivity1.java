/*
 * Runs a post-composing screen with a title field and a body field. The body can hold emoji spans
 * and gallery images, and each image is inserted as `<img src="path">` text that carries an
 * ImageSpan and a clickable span. On send, both fields must contain non-blank text. Image paths
 * are then gathered from the body's ImageSpans and uploaded through the presenter, and the post is
 * submitted from uploadImageSuccess with the upload result. A body without images is submitted at
 * once. The emoji grid and soft keyboard are opened and closed by buttons, focus changes and
 * touches, and the body's touch listener records the lift position that an image's click handler
 * uses to decide deletion.
 */
package com.renledex.game.newfram.module.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 发帖界面1
 */
public class PostEditActivity1 extends MvpActivity<PostEditPresenter>{
    /**
     * Used as the log tag and returned by getPrintTag.
     */
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.iview_thread_keyboard)
    ImageView iviewKeyboard;
    @BindView(R.id.iview_thread_em)
    ImageView iviewEm;
    @BindView(R.id.btn_thread_emojicon_delete)
    Button btnEmojiconDelete;
    @BindView(R.id.btn_thread_cancel)
    RelativeLayout btnThreadCancel;
    @BindView(R.id.gridview_thread_emojicon)
    RecyclerView gridViewEmojicon;
    @BindView(R.id.tview_thread_title)
    TextView tviewThreadTitle;
    @BindView(R.id.view_thread_bottom1_left)
    FrameLayout viewThreadBottom1Left;
    @BindView(R.id.iview_thread_img)
    ImageView iviewThreadImg;
    @BindView(R.id.view_thread_bottom)
    LinearLayout viewThreadBottom;
    @BindView(R.id.edit_thread_title)
    EditText editTitle;
    @BindView(R.id.edit_thread_content)
    EditText editContent;
    @BindView(R.id.tview_thread_send)
    TextView tviewThreadSend;
    @BindView(R.id.view_thread_send)
    RelativeLayout viewThreadSend;
    @BindView(R.id.view_thread_head)
    RelativeLayout viewThreadHead;
    /**
     * Finds the image markup text when an image is removed, matching lazily up to the first '>'
     * after the tag start.
     */
    private final String REGEX_IMG = "<img* src(.*?)[^>]*?>";
    /**
     * Read from the launching intent, 0 when absent; sent with the post and passed on to the
     * detail screen.
     */
    private int groupId = 0;
    private List<EmojIcon> emojIcons;
    /**
     * Image paths rebuilt by createThread0 on each send and read again in uploadImageSuccess, so
     * it holds the list from the latest send.
     */
    List<String> imgs;
    /**
     * Request codes matched in onRequestPermissionsResult; the gallery picker uses 1001 instead.
     */
    private final int REQUEST_CODE_THREADS_CREATE = 1;
    private final int REQUEST_CODE_CHOICE_IMAGE = 2;
    /**
     * Decodes only the bounds first, picks a sample size from the target width, decodes, then
     * scales to the exact size from getDrawableWh.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int[] wh = getDrawableWh(source);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            options.inJustDecodeBounds = false;
            // For example, a 2000 px wide file with a 500 px target decodes with sample size 4; a
            // non-positive target width keeps 1.
            options.inSampleSize = wh[0] > 0 ? Math.max(1, options.outWidth / wh[0]) : 1;
            Bitmap src = BitmapFactory.decodeFile(source, options);
            // Null when decoding failed or the target size is not positive, for example a negative
            // maxWidth while the body has no width yet; the caller then inserts nothing.
            if (src == null || wh[0] <= 0 || wh[1] <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(src, wh[0], wh[1], false);
            Drawable d = new BitmapDrawable(getResources(), bitmap);
            // Bounds match the scaled bitmap, so the ImageSpan takes up exactly the computed width
            // and height in the text.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };
    /**
     * Decoded once in onCreate; only its width is used, to narrow the image width and to size the
     * tap area for deleting an image. Recycled in onDestroy.
     */
    private Bitmap closeBtm;
    /**
     * Last ACTION_UP position recorded by the body's touch listener, read by
     * ImageClickableSpan.onClick.
     */
    private float upClickX;
    private float upClickY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_me);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing.
        groupId = getIntent().getIntExtra("groupId", 0);
        // Must be loaded before any image is inserted, because getDrawableWh and the click handler
        // read its width.
        closeBtm = BitmapFactory.decodeResource(getResources(), getResId("hezhi_btn_close"));
        // A touch listener runs before the view's own touch handling, so upClickX is set before
        // the movement method delivers a click to a span.
        editContent.setOnTouchListener(onTouchListener);
        // Lets ClickableSpans in the body receive taps; without it ImageClickableSpan never fires.
        editContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Losing focus on the body closes the emoji grid.
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideEmojiconView();
                }
            }
        });
        // Emoji are only appended to the body, so tapping or focusing the title closes the grid.
        editTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEmojiconView();
            }
        });
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    hideEmojiconView();
                }
            }
        });
        // Copies the People emoji set into the list the adapter shows; click positions index into
        // this same list.
        emojIcons = new ArrayList<>();
        EmojIcon[] peopleIcons = People.DATA;
        for (EmojIcon item : peopleIcons) {
            emojIcons.add(item);
        }
        EmojIconAdapter emojIconAdapter = new EmojIconAdapter(this, emojIcons);
        emojIconAdapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                EmojIcon item = emojIcons.get(position);
                // Emoji with no drawable resource name are appended as plain text; others get an
                // EmojIconSpan 30 dp in size covering the whole emoji string.
                String resName = EmojIconUtil.getResName(item.getKey());
                if (resName.isEmpty()) {
                    editContent.append(item.getEmoji());
                } else {
                    EmojIconSpan emojIconSpan = new EmojIconSpan(PostEditActivity1.this, item.getEmoji(), getResId(resName),  DensityUtil.dip2px(PostEditActivity1.this, 30), 0);
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getEmoji());
                    builder.setSpan(emojIconSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editContent.append(builder);
                }
            }
        });
        gridViewEmojicon.setAdapter(emojIconAdapter);
        // Lays out the emoji as a grid with 9 columns.
        gridViewEmojicon.setLayoutManager(new GridLayoutManager(this, 9));
    }

    @Override
    protected PostEditPresenter createPresenter() {
        // Receives presenter results on this screen: upload completion, post result, errors and
        // the loading indicator.
        return new PostEditPresenter(new PostEditView() {
            @Override
            public void upImageSucc(UpLoadImageModel loadImageModel, String path) {
            }

            @Override
            public void uploadImageSuccess(final UpImageListModel.DataBean data) {
                // Second step of a send that has images: the post is sent with the current field
                // text, the paths from that send and the upload result.
                mvpPresenter.postPost(AccessTokenManger.getAccess_token(PostEditActivity1.this), groupId, editTitle.getText().toString(), editContent.getText().toString(), imgs, data);
            }

            @Override
            public void postSuccess(PostPostData postPostData) {
                // A result of 1 shows the success message and closes the screen; any other value
                // shows the failure message and keeps the draft.
                if (postPostData.getResult() == 1) {
                    toastShow(R.string.create_post_successufll);
                    finish();
                } else {
                    toastShow(R.string.create_post_fail);
                }
            }

            // Errors given as a numeric code are ignored; only text errors are shown.
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    ResNames mResNames = new ResNames(Game7724Application.context);

    /**
     * Looks up a resource id by name through ResNames, for the close icon and emoji drawables.
     */
    protected int getResId(String name) {
        return mResNames.getResId(name);
    }

    @OnClick({R.id.tview_thread_send, R.id.btn_thread_cancel, R.id.iview_thread_em, R.id.iview_thread_keyboard, R.id.iview_thread_img, R.id.btn_thread_emojicon_delete})
    public void onViewClicked(View view) {
        // Routes each bound button's click to its handler.
        switch (view.getId()) {
            case R.id.tview_thread_send:
                sendOnClick();
                break;
            case R.id.btn_thread_cancel:
                cancelOnClick(view);
                break;
            case R.id.iview_thread_em:
                insertEmOnClick();
                break;
            case R.id.iview_thread_keyboard:
                keyboardOnClick();
                break;
            case R.id.iview_thread_img:
                insertImgOnClick();
                break;
            case R.id.btn_thread_emojicon_delete:
                delEmOnClick();
                break;
        }
    }

    private void sendOnClick() {
        // Trimmed text is checked, so whitespace-only fields are rejected; the title is checked
        // before the body.
        if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
            toastShow(R.string.please_fill_title);
        } else if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
            toastShow(R.string.fill_content);
        } else {
            createThread0();
        }
    }

    private void cancelOnClick(View view) {
        back();
    }

    private void insertEmOnClick() {
        // The grid only opens while the title lacks focus; the keyboard is hidden first and the
        // grid is shown 200 ms later.
        if(!editTitle.hasFocus()){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmojiconView();
                }
            }, 200);
        }
    }

    private void keyboardOnClick() {
        hideEmojiconView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the grid and forces the keyboard open for the body.
        imm.showSoftInput(editContent, InputMethodManager.SHOW_FORCED);
    }

    private void insertImgOnClick() {
        toChoiceImage();
    }

    private void delEmOnClick() {
        // Sends a delete key press and release to the body, so it is handled like a backspace at
        // the cursor.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp   = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        editContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        editContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
    }

    private void toChoiceImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // 1001 is the code onActivityResult checks.
        startActivityForResult(intent, 1001);
    }

    private void createThread0() {
        // Paths come from the ImageSpan sources set at insertion, in span order.
        imgs = new ArrayList<>();
        ImageSpan[] imagespans = editContent.getText().getSpans(0, editContent.getText().length(), ImageSpan.class);
        for (ImageSpan span : imagespans) {
            imgs.add(span.getSource());
        }
        // With images, the upload runs first and posting continues in uploadImageSuccess; without
        // images the post goes out now with null upload data.
        if(imgs.size() > 0){
            mvpPresenter.loadImgs(imgs);
            Log.e(TAG, editContent.getText().toString());
        } else{
            mvpPresenter.postPost(AccessTokenManger.getAccess_token(this), groupId, editTitle.getText().toString(), editContent.getText().toString(), imgs, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array counts as denied.
        boolean grant = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_CODE_THREADS_CREATE:
                if (grant) {
                    createThread0();
                }
                break;
            case REQUEST_CODE_CHOICE_IMAGE:
                if(grant){
                    this.toChoiceImage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Back first closes the grid when it is not GONE; a later back finishes the screen.
        if (gridViewEmojicon.getVisibility() != View.GONE) {
            hideEmojiconView();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the emoji grid is hidden if the touch falls outside it and its buttons,
        // and the keyboard is hidden if the touch falls outside both text fields. The press is
        // then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The grid closes only when the press misses the grid, the delete button and the
            // keyboard icon.
            if (isShouldHideView(gridViewEmojicon, ev) && isShouldHideView(btnEmojiconDelete, ev) && isShouldHideView(iviewKeyboard, ev)) {
                hideEmojiconView();
            }
            // The keyboard is hidden only when the press misses both text fields.
            if(isShouldHideView(editTitle, ev) && isShouldHideView(editContent,ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events other than a press go to the window first; if no view consumes them, the
        // activity's onTouchEvent handles them.
        return onTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the close bitmap once the screen is destroyed.
        if(closeBtm != null && !closeBtm.isRecycled()){
            closeBtm.recycle();
        }
        closeBtm = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick with an OK result and data is handled.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK
                && data != null) {
            Cursor cursor = null;
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Asks the media store for the file path column of the picked image.
                cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // A null cursor, an empty result or a null path throws here or just below; the
                // catch prints it and nothing is inserted.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // A path whose file is missing inserts nothing.
                if (!new File(picturePath).exists()) { return; }
                Drawable drawable = imageGetter.getDrawable(picturePath);
                if (drawable == null) {
                    return;
                }
                // For the path /p/a.jpg the text is `<img src="/p/a.jpg">`. Both spans cover this
                // whole string, so it is drawn as the picture while the markup stays in the body
                // text that is sent.
                String image = "<img src=\"" + picturePath + "\">";
                SpannableString imgss = new SpannableString(image);
                ImageClickableSpan clickableSpan = new ImageClickableSpan(picturePath);
                ImageSpan imageSpan = new ImageSpan(drawable, picturePath);
                imgss.setSpan(imageSpan, 0, imgss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgss.setSpan(clickableSpan, 0, imgss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the cursor. With no cursor, or the cursor at the end (index 10 in a
                // 10-character body), the image is appended.
                int index = editContent.getSelectionStart();
                Editable edit_text = editContent.getEditableText();
                if(index < 0 || index >= edit_text.length()){
                    editContent.append(imgss);
                }else{
                    editContent.getText().insert(index, imgss);
                }
                Object[] objs = editContent.getText().getSpans(0, editContent.length(), Object.class);
                for(Object o : objs){
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor when an exception skipped the close above.
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            }
        }
    }

    /**
     * Keeps the file's own size unless it is wider than the body's inner width minus half the
     * close icon; it then scales to that width and keeps the aspect ratio.
     */
    private int[] getDrawableWh(String source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inJustDecodeBounds = false;
        int nWidth = options.outWidth;
        int nHeight = options.outHeight;
        int[] wh = new int[2];
        // For example, width 1080, paddings 30 and 30, icon 60 give 990; a 1980x1000 file has
        // scale 2.0 and becomes 990x500.
        int maxWidth = editContent.getWidth() - editContent.getPaddingLeft() - editContent.getPaddingRight() - closeBtm.getWidth() / 2;
        if (options.outWidth > maxWidth) {
            nWidth = maxWidth;
            float scale = options.outWidth * 1.0f / maxWidth;
            nHeight = (int) (options.outHeight / scale);
        }
        wh[0] = nWidth;
        wh[1] = nHeight;
        return wh;
    }

    /**
     * Y position of the last press on the body.
     */
    private float oldY = 0f;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                // Any drag clears focus from both fields.
                case MotionEvent.ACTION_MOVE:
                    float newY = motionEvent.getY();
                    if(Math.abs(oldY - newY) > 20){
                    }
                    editContent.clearFocus();
                    editTitle.clearFocus();
                    break;
                // Records the lift position for ImageClickableSpan and gives the body focus again.
                case MotionEvent.ACTION_UP:
                    upClickX = motionEvent.getX();
                    upClickY = motionEvent.getY();
                    editContent.requestFocus();
                    break;
                // A press focuses the body and takes focus from the title.
                case MotionEvent.ACTION_DOWN:
                    oldY = motionEvent.getY();
                    editContent.requestFocus();
                    editTitle.clearFocus();
                    break;
            }
            // Returns false so the EditText still handles the touch itself, including cursor
            // placement and span clicks.
            return false;
        }
    };

    /**
     * True when the event lies outside v's window rectangle, with the edges counting as outside.
     * For example, a view with top 100 and height 50 gives false for y 120 and true for y 150. A
     * null view or event gives false.
     */
    protected boolean isShouldHideView(View v, MotionEvent event) {
        if (null != v && null != event) {
            int[] leftTop = {0, 0};
            int left;
            int top;
            int bottom;
            int right;
            boolean returnValue = false;
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            if (event.getX() <= left || event.getX() >= right || event.getY() <= top || event.getY() >= bottom) {
                returnValue = true;
            }
            return returnValue;
        }

        return false;
    }

    protected String getPrintTag() {
        return TAG;
    }

    /**
     * On success, opens the detail screen for the new post with the group and post ids and closes
     * this one; otherwise shows the result's message.
     */
    public void createThreadsResult(CreateThreadResult result) {
        if (result.isSeccuss()) {
            Intent intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("threadId", result.getPostId());
            startActivity(intent);
            finish();
        } else {
            toastShow(result.getMsg());
        }
    }

    /**
     * Opening the grid swaps the emoji icon for the keyboard icon and shows the delete button.
     */
    private void showEmojiconView() {
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        btnEmojiconDelete.setVisibility(View.VISIBLE);
        gridViewEmojicon.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showEmojiconView.
     */
    private void hideEmojiconView() {
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        btnEmojiconDelete.setVisibility(View.GONE);
        gridViewEmojicon.setVisibility(View.GONE);
    }

    /**
     * Click span paired with an image's ImageSpan over the same text; it holds that image's path,
     * with null stored as an empty string.
     */
    private class ImageClickableSpan extends ClickableSpan {
        private String source;
        public ImageClickableSpan(String source) {
            this.source = source == null ? "" : source;
        }

        @Override
        public void onClick(View textView) {
            hideEmojiconView();
            Spanned s = editContent.getText();
            ImageSpan[] imagespans = s.getSpans(0, s.length(), ImageSpan.class);
            // The cursor must lie within the image's range for the tap to count.
            int selectStart = editContent.getSelectionStart();
            for (ImageSpan span : imagespans) {
                // Pairs this span with the ImageSpan that has the same path and start, so the
                // right image is found even when one file appears twice.
                if (source.equals(span.getSource()) && s.getSpanStart(span) == s.getSpanStart(this)) {
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);
                    if(selectStart >= start && selectStart <= end){
                        // Right edge of the image from the body's left and padding; the delete
                        // area spans twice the icon width to its left. For example, left 0,
                        // padding 30, image 990 and icon 60 give x 900 to 1020.
                        int left0 = editContent.getLeft() + editContent.getPaddingLeft() + span.getDrawable().getIntrinsicWidth();
                        int left = left0 - closeBtm.getWidth() * 2;
                        // a tap near the image's close area removes the image and its <img> markup
                        if(upClickX >= left && upClickX <= left0){
                            // Both spans are removed before the markup is deleted; start was read
                            // before removal, so it is still valid.
                            editContent.getText().removeSpan(span);
                            editContent.getText().removeSpan(this);
                            // The <img> tag that contains this image's path and starts where this
                            // image's span started is deleted.
                            Pattern p = Pattern.compile(REGEX_IMG);
                            Matcher m = p.matcher(editContent.getText().toString());
                            while (m.find()) {
                                String g = m.group();
                                int st = g.indexOf(span.getSource());
                                // Only the tag that starts at the image's old start and contains
                                // its path is deleted.
                                if (st > -1 && m.start() == start) {
                                    st = m.start();
                                    if (st > -1) {
                                        editContent.getText().delete(st, g.length() + st);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Stops after the image span that shares this click span's position, so one
                    // click handles at most one image.
                    break;
                }
            }
        }
    }
}
