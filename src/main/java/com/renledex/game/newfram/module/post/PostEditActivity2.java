/*
 * Screen for writing a forum post with a title, a body, an emoji grid and inline images. A picked
 * gallery image is uploaded by the presenter, and upImageSucc inserts it into the body as a
 * literal "<img src=...>" text run carrying an ImageSpan preview and an ImageClickableSpan that
 * pairs the local path with the uploaded URL. On send, createThread0 swaps each local path in the
 * plain text for its URL and passes token, group id, title and content to the presenter, whose
 * postSuccess closes the screen on result 1. Focus listeners and dispatchTouchEvent keep the emoji
 * panel and soft keyboard from showing together. closeBtm is decoded in onCreate and recycled in
 * onDestroy, and image sizing and image deletion both read it in between.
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
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.ImageUpUtils;
import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostEditActivity2 extends MvpActivity<PostEditPresenter2>{

    private final String TAG = getClass().getSimpleName();
    /**
     * Matches the run that upImageSucc inserts, for example <img src="/sdcard/a.jpg">: "<im", any
     * number of 'g', " src", then a lazy run and any non-'>' characters up to the first '>'.
     */
    private final String REGEX_IMG = "<img* src(.*?)[^>]*?>";
    /**
     * Read from the "groupId" intent extra (0 if absent); sent with the post and passed on to the
     * detail screen.
     */
    private int groupId = 0;
    /**
     * Permission request codes matched in onRequestPermissionsResult; the gallery pick itself is
     * started and handled with request code 1001.
     */
    private final int REQUEST_CODE_THREADS_CREATE = 1;
    private final int REQUEST_CODE_CHOICE_IMAGE = 2;

    @BindView(R.id.edit_thread_title)
    EditText editTitle;
    @BindView(R.id.edit_thread_content)
    EditText editContent;
    @BindView(R.id.view_thread_bottom1_left)
    FrameLayout viewThreadBottom1Left;
    @BindView(R.id.iview_thread_img)
    ImageView iviewThreadImg;
    @BindView(R.id.gridview_thread_emojicon)
    RecyclerView gridViewEmojicon;

    @BindView(R.id.view_thread_bottom)
    LinearLayout viewThreadBottom;
    @BindView(R.id.tview_thread_send)
    TextView tviewThreadSend;
    @BindView(R.id.iview_thread_em)
    ImageView iviewEm;
    @BindView(R.id.iview_thread_keyboard)
    ImageView iviewKeyboard;
    @BindView(R.id.btn_thread_emojicon_delete)
    Button btnEmojiconDelete;
    @BindView(R.id.tview_thread_title)
    TextView tviewThreadTitle;
    @BindView(R.id.view_thread_head)
    RelativeLayout viewThreadHead;
    @BindView(R.id.view_thread_send)
    RelativeLayout viewThreadSend;
    @BindView(R.id.btn_thread_cancel)
    RelativeLayout btnThreadCancel;
    /**
     * Rebuilt on every send with the local path of each image span in the body.
     */
    List<String> imgs;
    /**
     * Copy of People.DATA; the adapter's click position indexes into it.
     */
    private List<EmojIcon> emojIcons;
    /**
     * Close-button bitmap whose width reserves room in getDrawableWh and sets the width of the
     * delete zone in ImageClickableSpan.onClick.
     */
    private Bitmap closeBtm;

    /**
     * Decodes a local image file at the size chosen by getDrawableWh, in two passes: a bounds-only
     * decode gives the original width, then inSampleSize = original width / target width (at least
     * 1). For example, a 3000 px wide file with a 1000 px target decodes with sample size 3, and
     * the decoder may round that down to a power of two, before the exact scale below.
     */
    private Html.ImageGetter imageGetter =new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int[] wh = getDrawableWh(source);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = wh[0] > 0 ? Math.max(1, options.outWidth / wh[0]) : 1;
            Bitmap src = BitmapFactory.decodeFile(source, options);
            // Returns null when the file can't be decoded or the target size is zero or less,
            // which happens when the editor has no width yet; upImageSucc then inserts nothing.
            if (src == null || wh[0] <= 0 || wh[1] <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(src, wh[0], wh[1], false);
            Drawable d = new BitmapDrawable(getResources(),bitmap);
            // Bounds equal the scaled size, so the ImageSpan draws exactly wh[0] by wh[1].
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());//设置边界
            return d;
        }
    };

    /**
     * oldY is set on ACTION_DOWN; upClickX and upClickY hold the last ACTION_UP position in
     * editContent's coordinates for the image delete hit test.
     */
    private float oldY =0;
    private float upClickX,upClickY;

    /**
     * The framework calls this listener before the EditText's own onTouchEvent, so the up position
     * is stored before LinkMovementMethod fires a span click; returning false lets the EditText
     * keep handling the event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    oldY = event.getY();
                    editContent.requestFocus(); editTitle.clearFocus();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upClickX = event.getX(); upClickY =event.getY();
                    editContent.requestFocus();
                     break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float newY = event.getY();
                    if (Math.abs(oldY - newY) > 20) {
                    }
                    // Any move clears focus from both fields; losing focus on the body hides the
                    // emoji panel through its focus listener.
                    editContent.clearFocus(); editTitle.clearFocus();
                    break;
                }
            }
            return false;
        }
    };
    /**
     * Looks up resource ids by name; built in the instance initializer with the application
     * context so it is ready before onCreate uses getResId.
     */
    ResNames mResNames;

    //根据ResName设置ResID
    protected int getResId(String name) {
        return mResNames.getResId(name);
    }

    {
        mResNames = new ResNames(Game7724Application.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_me);
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("groupId", 0);
        //初始化图片
        closeBtm = BitmapFactory.decodeResource(getResources(),getResId("hezhi_btn_close"));

        //当触摸时，获得焦点，关闭标题
        editContent.setOnTouchListener(onTouchListener);
        // LinkMovementMethod is what makes a tap in the body call ClickableSpan.onClick, so image
        // deletion depends on it.
        editContent.setMovementMethod(LinkMovementMethod.getInstance());
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideEmojiconView();
                }
            }
        });
        editTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiconView();
            }
        });
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideEmojiconView();
                }
            }
        });
        // The emoji grid is filled once here; only the body receives emoji.
        emojIcons = new ArrayList<EmojIcon>();
        //初始化表情
        for(EmojIcon item: People.DATA){
            emojIcons.add(item);
        }
        final EmojIconAdapter emojIconAdapter = new EmojIconAdapter(this, emojIcons);
        emojIconAdapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // If EmojIconUtil has no resource name for the key, the plain emoji character is
                // appended; otherwise the same character is appended wrapped in an EmojIconSpan
                // drawn 30 dp, so toString still yields the character and the posted text carries
                // it either way. Emoji always go to the end of the body, not the cursor.
                EmojIcon item = emojIcons.get(position);
                String resName = EmojIconUtil.getResName(item.getKey());
                if(resName.isEmpty()) {
                    editContent.append(item.getEmoji());
                } else {
                    EmojIconSpan emojIconSpan = new EmojIconSpan(PostEditActivity2.this, item.getEmoji(), getResId(resName), DensityUtil.dip2px(PostEditActivity2.this, 30), 0);
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.getEmoji());
                    builder.setSpan(emojIconSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editContent.append(builder);
                }
            }
        });
        gridViewEmojicon.setAdapter(emojIconAdapter);
        // Nine emoji per row.
        gridViewEmojicon.setLayoutManager(new GridLayoutManager(this, 9));
        initProgressbar();
    }

    @Override
    protected PostEditPresenter2 createPresenter() {
        // The presenter reports results back through this anonymous view.
        return new PostEditPresenter2(new PostEditView() {
            @Override
            public void uploadImageSuccess(UpImageListModel.DataBean data) {

            }

            @Override
            public void postSuccess(PostPostData data) {
                // Only result 1 counts as success; any other value shows a failure toast and keeps
                // the draft open.
                if(data.getResult() ==  1){
                    toastShow(R.string.create_post_successufll);
                    finish();
                }else{
                    toastShow(R.string.create_post_fail);
                }
            }

            @Override
            public void upImageSucc(final UpLoadImageModel model, final String picturePath) {
                // The preview is built first; if it is null, nothing is inserted and the uploaded
                // URL is dropped.
                Drawable drawable = imageGetter.getDrawable(picturePath);
                if (drawable == null) {
                    return;
                }
                // Both spans cover the whole tag text, so deleting the image later removes exactly
                // this run, and createThread0 can replace the path inside it with the uploaded
                // URL.
                String image = "<img src=\"" + picturePath + "\">";
                SpannableString imgss = new SpannableString(image);
                ImageClickableSpan clickableSpan = new ImageClickableSpan(picturePath);
                clickableSpan.setNet_url(model.getData().getImgurl());
                ImageSpan imageSpan = new ImageSpan(drawable, picturePath);
                imgss.setSpan(imageSpan, 0, imgss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgss.setSpan(clickableSpan, 0, imgss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the cursor, or appends when there is no cursor (-1) or it sits at the
                // end: with 10 characters, cursor 10 appends and cursor 4 inserts at 4.
                int index = editContent.getSelectionStart();
                Editable edit_text = editContent.getEditableText();
                if (index < 0 || index >= edit_text.length()) {
                    editContent.append(imgss);
                } else {
                    editContent.getText().insert(index, imgss);
                }

            }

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


    /**
     * Title is checked before content, both trimmed, so whitespace alone fails; a body holding
     * only an image tag passes.
     */
    private void sendOnClick() {
        if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
            toastShow(R.string.please_fill_title);
        } else if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
            toastShow(R.string.fill_content);
        }else{
            createThread0();
        }
    }

    private void cancelOnClick(View view) {
        back();
    }


    /**
     * Does nothing while the title has focus; otherwise it asks the keyboard to hide and shows the
     * panel 200 ms later, after the hide request.
     */
    private void insertEmOnClick() {
        if (!editTitle.hasFocus()) {
            //隐藏键盘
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

    /**
     * Hides the panel, then forces the keyboard up for the body.
     */
    private void keyboardOnClick() {
        hideEmojiconView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editContent, InputMethodManager.SHOW_FORCED);
    }

    private void insertImgOnClick() {

        //打开图片选择框
        toChoiceImage();
    }
    /**
     * Simulates a full delete key press on the body, so it removes what the EditText's delete key
     * would remove before the cursor.
     */
    private void delEmOnClick(){
        int KeyCode_DEL = KeyEvent.KEYCODE_DEL;
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyCode_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyCode_DEL);
        editContent.onKeyDown(KeyCode_DEL, keyEventDown);
        editContent.onKeyUp(KeyCode_DEL, keyEventUp);
    }

    /**
     * Pairs the image's local path (source, never null; null becomes an empty string) with its
     * uploaded URL, which createThread0 reads when sending.
     */
    private class ImageClickableSpan extends ClickableSpan{
        private String source;
        private String net_url;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getNet_url() {
            return net_url;
        }

        public void setNet_url(String net_url) {
            this.net_url = net_url;
        }

        public ImageClickableSpan(String source) {
            super();
            this.source = source == null ? "" : source;
        }
        //删除选中的图片
        @Override
        public void onClick(View widget) {
            // Finds the ImageSpan with the same source that starts where this span starts.
            // Deletion needs the cursor inside that span and the tap X inside a zone two
            // close-bitmap widths wide ending at editor left + left padding + image width: with
            // left 0, padding 20, image width 600 and close width 40, the zone is 540 to 620.
            hideEmojiconView();
            Spanned s = editContent.getText();
            ImageSpan[] imagespans =  s.getSpans(0, s.length(), ImageSpan.class);
            int selectStart = editContent.getSelectionStart();

            for(ImageSpan span:imagespans) {
                if(!source.equals(span.getSource()) || s.getSpanStart(span) != s.getSpanStart(this))
                    continue;
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                if(selectStart>=start && selectStart <=end){

                    int left0 = editContent.getLeft() + editContent.getPaddingLeft() + span.getDrawable().getIntrinsicWidth();
                    int left = left0 - closeBtm.getWidth()*2;
                    if(upClickX>=left && upClickX<=left0){
                        //如果点在关闭按钮则删除
                        editContent.getText().removeSpan(span);
                        editContent.getText().removeSpan(this);
                        //删除链接
                        Pattern p = Pattern.compile(REGEX_IMG);
                        Matcher m = p.matcher(editContent.getText().toString());

                        // Deletes the matched tag that contains this image's path and starts where
                        // this image's span started. This removes the characters that carried the
                        // two spans removed above.
                        while (m.find()) {
                            String g = m.group();
                            int st = g.indexOf(span.getSource());
                            if(st>-1 && m.start() == start) {
                                editContent.getText().delete(m.start(), m.end());
                                break;
                            }
                        }
                    }
                }
                // Returns after the image span that shares this click span's position, whether or
                // not it was deleted. Other spans are skipped.
                return;
            }
        }
    }

    /**
     * The picked image comes back to onActivityResult under request code 1001.
     */
    private void toChoiceImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 1001);
    }

    private void createThread0(){
        // Each local path is replaced in the plain text with String.replace, so every occurrence
        // of that path changes, and a tag keeps its form with the uploaded URL in place of the
        // path.
        imgs = new ArrayList<>();
        ImageClickableSpan[] imagespans = editContent.getText().getSpans(0, editContent.getText().length(), ImageClickableSpan.class);
        for(ImageClickableSpan span : imagespans) {
            imgs.add(span.getSource());
        }
        String content =editContent.getText().toString();
        for(int i = 0;i < imagespans.length;i++){
            content = content.replace(imagespans[i].getSource(),imagespans[i].getNet_url());
        }
        // The title is sent as typed; only the validation in sendOnClick trims it.
        mvpPresenter.postPost(AccessTokenManger.getAccess_token(this),groupId,editTitle.getText().toString(),content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        boolean hasPermission =  (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        switch (requestCode) {
            case REQUEST_CODE_THREADS_CREATE:	//发帖
                if (hasPermission) {
                    createThread0();
                }
                break;
            case REQUEST_CODE_CHOICE_IMAGE:
                if(hasPermission)
                    toChoiceImage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Used by both the back key and the cancel button: the first press closes a visible emoji
     * panel, the next one finishes.
     */
    private void back() {
        if (gridViewEmojicon.getVisibility() != View.GONE) {
            hideEmojiconView();
        }else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, the panel hides when the touch misses the grid, the delete button
        // and the keyboard icon, and the keyboard hides when it misses both text fields, before
        // normal dispatch. A tap on the emoji icon also hides the panel here, and insertEmOnClick
        // then reopens it after its delay.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点在表情面板以外时关闭表情面板
            if (isShouldHideView(gridViewEmojicon, ev) && isShouldHideView(btnEmojiconDelete, ev) && isShouldHideView(iviewKeyboard, ev)) {
                hideEmojiconView();
            }
            //如果都不是点在标题框和内容框，则关闭键盘
            if (isShouldHideView(editTitle,ev) && isShouldHideView(editContent,ev)) {
                //隐藏键盘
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
        // After this, getDrawableWh and the image delete check can no longer use closeBtm.
        if(closeBtm!=null && !closeBtm.isRecycled()) closeBtm.recycle();
        closeBtm = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
    /**
     * Local time with milliseconds for the log line in onActivityResult; "SSSS" pads milliseconds
     * to four digits, for example 0123.
     */
    public static String getTimeString(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSSS");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("开始onActivityResult" + getTimeString());
        // Only RESULT_OK with request code 1001 is handled: the content URI is turned into a file
        // path through the MediaStore DATA column, a missing file returns with no loading shown,
        // and otherwise loading is shown and the presenter uploads the path with
        // ImageUpUtils.getUpString; the result reaches upImageSucc with the same path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (null != data) {
                        Cursor cursor = null;
                        try {
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            final String picturePath = cursor.getString(columnIndex);
                            cursor.close();
                            File file = new File(picturePath);
                            if (!file.exists())
                                return;
                            if (((PostEditPresenter2) mvpPresenter).mvpView != null)
                                ((PostEditPresenter2) mvpPresenter).mvpView.showLoading();
                            mvpPresenter.postimage(picturePath,ImageUpUtils.getUpString(picturePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissCircleProgress();
                        }finally {
                            // The cursor is closed right after reading, so this only closes it
                            // when an exception came first.
                            if (cursor != null && !cursor.isClosed())
                                cursor.close();
                        }
                        break;
                    } else {
                        return;
                    }
            }
        }
    }


    /**
     * 根据图片所需宽度动态获取大小
     */
    private int[] getDrawableWh(String source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true后，decodeFile方法或得到的是一个空Bitmap对象，图片未加载到内存中
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        // 设置为false，decodeFile将根据options参数的配置来加载图片
        options.inJustDecodeBounds = false;
        int nWidth = options.outWidth, nHeight = options.outHeight; // 这里就是图片的原始宽高
        int[] wh = new int[2];
        // 获得图片宽高的最终显示大小
        int maxWidth = editContent.getWidth()- editContent.getPaddingLeft()- editContent.getPaddingRight()-closeBtm.getWidth()/2;
        if (options.outWidth > maxWidth) {
            nWidth = maxWidth;
            float scale = options.outWidth *1.0f / maxWidth;// 这里要按原始比例算算转换后的高度
            nHeight = (int)(options.outHeight/scale);
        }
        wh[0] = nWidth;
        wh[1] = nHeight;
        return wh;
    }

    /**
     * True when the touch lies outside the view's rectangle in window coordinates; points on the
     * edge count as outside. It returns false for a null view or event, which blocks the AND
     * conditions in dispatchTouchEvent from hiding anything.
     */
    protected boolean isShouldHideView(View v, MotionEvent event){
		boolean bool = false;
		if( v != null && event != null){
			int[] l = { 0, 0 };
			v.getLocationInWindow( l );
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                /*点在目标控件之上，不隐藏*/
				bool = false;
			} else {
                /*点在目标控件以外，隐藏*/
				bool = true;
			}
		}
		return bool;
	}

    protected String getPrintTag() {
        return TAG;
    }

    /**
     * On success opens the detail screen with the group id and new post id and closes this one;
     * otherwise shows the returned message.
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
     * showEmojiconView and hideEmojiconView set the same four views to opposite states; the grid's
     * visibility is what back() reads as the panel state.
     */
    private void showEmojiconView() {
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        btnEmojiconDelete.setVisibility(View.VISIBLE);
        gridViewEmojicon.setVisibility(View.VISIBLE);
    }

    private void hideEmojiconView() {
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        btnEmojiconDelete.setVisibility(View.GONE);
        gridViewEmojicon.setVisibility(View.GONE);
    }

    @OnClick({R.id.view_thread_head, R.id.tview_thread_title, R.id.view_thread_send, R.id.btn_thread_cancel, R.id.tview_thread_send, R.id.view_thread_bottom, R.id.edit_thread_content,
            R.id.view_thread_bottom1_left, R.id.iview_thread_img, R.id.iview_thread_em, R.id.iview_thread_keyboard, R.id.gridview_thread_emojicon, R.id.btn_thread_emojicon_delete, R.id.edit_thread_title})
    public void onViewClicked(View view) {
        // Many ids are bound, but only these six act; clicks on the others do nothing here.
        switch (view.getId()) {
            case R.id.btn_thread_cancel:
                back();//点击返回按钮
                break;
            case R.id.tview_thread_send:
                sendOnClick();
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
}
