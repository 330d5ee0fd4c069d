/*
 * Shows one post with its paged comment list and lets the user write a comment, attach pictures or
 * emoji, and share, pin, unpin, delete or report the post. The post and group ids come either from
 * a deep-link URI or from intent extras. Every network call goes through the presenter, whose view
 * callbacks in createPresenter update the shared adapter, the options menu and the progress
 * indicator. A comment with pictures is sent only after the image upload returns URLs, which are
 * appended to the text as tags. The paging state in mCurrentPage decides whether a comment page
 * replaces or extends the list.
 */
package com.renledex.game.newfram.module.post;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.PrismojiPopup;
import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.blankj.utilcode.utils.ImageUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.jarrah.photo.PhotoPicker;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.FileUtil;
import com.renledex.game.game7724.utils.SoftKeyboardUitils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.model.PostCommentModel;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.IsendtribalGroupCommentData;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupReportTypeListAdapter;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.ImageUpUtils;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.nereo.multi_image_selector.MultiImageSelector;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PostDetailActivity extends MvpActivity<PostDetailPresenter> implements IsendtribalGroupCommentData {

    /**
     * What code for the debounced empty-text check posted through mHandler; it is a message code
     * only, separate from the permission request code that shares the same value.
     */
    public static final int HANDLER_CODE = 101;
    /**
     * Request code passed to the multi-image selector and matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Set in onCreateOptionsMenu and onPrepareOptionsMenu; stays null until the menu is first
     * created, so item toggles in presenter callbacks need the menu to exist.
     */
    Menu menu;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * One-based comment page; 1 means the next comment result replaces the list, any higher value
     * means it is appended.
     */
    private int mCurrentPage = 1;
    /**
     * Both ids stay 0 when neither the deep link nor the extras supply them.
     */
    private int groupId;
    private int postId;
    private PostDetailAdapter mPostDetailAdapter;
    private RecyclerView imgRecyclerView;
    private PrismojiEditText commentSubEdit;
    private View commentSubSendBtn;
    private CommentImgAdapter mXCommentImgAdapter;
    protected CircleProgressBar circleProgressBar;
    private ViewGroup rootView;
    private PrismojiPopup prismojiPopup;
    private ImageView commentSubAddEmojiImg;
    private View commentSubView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Stays "0" until onResume reads the stored token, and falls back to "0" whenever no token is
     * stored.
     */
    private String access_token = "0";
    /**
     * Name of the subdirectory of the app's files directory that holds saved comment pictures.
     */
    public static final String COMMNEBT_FILE = "comment_imgs";
    /**
     * Last selection returned by the image selector, handed back to it as the preselected set on
     * the next pick.
     */
    private ArrayList<String> mSelectPath;
    Dialog bottomDialog;
    /**
     * Last successful post-detail response; read by onPrepareOptionsMenu to set item visibility
     * and null until the first detail load succeeds.
     */
    PostDetailModel model1;
    protected File captureFile;
    /**
     * Crop target returned by onCaptureComplete and read back when the 2016 result arrives.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before prepareView looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_msg_activity_maqi);
        Intent intent = getIntent();
        String action = intent.getAction();
        // A deep link carries the ids as query parameters; any other launch carries them as int
        // extras.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                String uri_s = uri.toString();
                Log.e("uri-------->>", uri_s);
                //解析参数
                String group_id = uri.getQueryParameter("group_id");
                // Integer.parseInt throws NumberFormatException for a non-numeric parameter, so a
                // link like post_id=abc stops onCreate; an absent or empty parameter is taken as
                // 0.
                if (TextUtils.isEmpty(group_id)) {
                    this.groupId = 0;
                } else {
                    this.groupId = Integer.parseInt(group_id);
                }
                String post_id = uri.getQueryParameter("post_id");
                if (TextUtils.isEmpty(post_id)) {
                    this.postId = 0;
                } else {
                    this.postId = Integer.parseInt(post_id);
                }
            }
        } else {
            this.groupId = getIntent().getIntExtra("groupId", 0);
            this.postId = getIntent().getIntExtra("postId", 0);
        }
        prepareView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the token on each resume picks up a login that happened on another screen while
        // this one was paused.
        access_token = SharedPreferencesUtils.getStringPreference(this, "access_token") == null ? "0" : SharedPreferencesUtils.getStringPreference(this, "access_token");
        Log.e("access_token--------onResume----->>", access_token);
        if (((PostDetailPresenter) mvpPresenter).mvpView != null) {
            ((PostDetailPresenter) mvpPresenter).mvpView.showLoading();
        }
        // Post detail and the first comment page are both requested on every resume; page 1
        // replaces the comments, so a return to this screen does not append a page again.
        mCurrentPage = 1;
        mvpPresenter.loadData(postId, access_token);
        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);

    }

    /**
     * Formats the current time down to milliseconds with a date pattern that uses Chinese year,
     * month and day markers.
     */
    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    private void prepareView() {

        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);

        // Only the View type is kept, since the button is used just for its click listener.
        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Attached pictures are shown in a single horizontal row above the input.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);

        commentSubEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the Done action marks it handled, so pressing Done neither
                // sends the comment nor runs the editor's default Done handling.
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });


        mXCommentImgAdapter = new CommentImgAdapter(mActivity);
        imgRecyclerView.setAdapter(mXCommentImgAdapter);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        findViewById(R.id.add_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pickImage();


            }
        });
        // Must run after rootView and commentSubEdit are assigned, because the popup is built from
        // the root view into the edit text. Its listeners use commentSubAddEmojiImg, which is only
        // assigned further down, but they run only when the popup is shown or dismissed, which
        // happens later.
        setUpPrismojiPopup();

        // Touching the edit text closes an open emoji popup and consumes the touch
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prismojiPopup.toggle();
            }
        });

        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = commentSubEdit.getText().toString().trim();

                // Content is trimmed first, so whitespace-only text counts as empty and gets the
                // error hint instead of being sent.
                if (TextUtils.isEmpty(content)) {
                    commentSubEdit.setError(getResources().getString(R.string.edit_no_null));
                } else {

                    if (((PostDetailPresenter) mvpPresenter).mvpView != null) {
                        ((PostDetailPresenter) mvpPresenter).mvpView.showLoading();
                    }
                    //上传图片
                    if ((mXCommentImgAdapter.getList() != null && !mXCommentImgAdapter.getList().isEmpty())) {
                        ImageUpUtils.upLoadList(mXCommentImgAdapter.getList(), new ApiCallback() {
                            @Override
                            public void onSuccess(Object model) {
                                UpImageListModel mUpImageListModel = (UpImageListModel) model;
                                // Each returned URL is wrapped in img tags and appended in order,
                                // e.g. content "hi" with URLs a and b is sent as
                                // "hi[img]a[/img][img]b[/img]". An error code or an empty URL list
                                // shows the server message, and nothing is posted.
                                if (mUpImageListModel.getCode() == 0 && mUpImageListModel.getData().getImgurl().size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < mUpImageListModel.getData().getImgurl().size(); i++) {
                                        String imagestr = mUpImageListModel.getData().getImgurl().get(i);
                                        stringBuilder.append("[img]" + imagestr + "[/img]");
                                    }
                                    Log.e("content---------->>>>", content + stringBuilder.toString());
                                    ((PostDetailPresenter) mvpPresenter).getPostCommentData(access_token,groupId, postId, content + stringBuilder.toString());

                                } else {
                                    CommonUtils.showToast(mActivity, mUpImageListModel.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                CommonUtils.showToast(mActivity, msg);
                            }

                            @Override
                            public void onCompleted() {
                                // Ends the loading state once the upload finishes, whether it
                                // succeeded or failed.
                                if (((PostDetailPresenter) mvpPresenter).mvpView != null) {
                                    ((PostDetailPresenter) mvpPresenter).mvpView.hideLoading();
                                }
                            }
                        });
                    } else {

                        ((PostDetailPresenter) mvpPresenter).getPostCommentData(access_token, groupId, postId, content);


                    }
                }


            }
        });


        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        // Pull-to-refresh reloads the post and page 1 after a 200 ms delay, so the comment list is
        // replaced, not appended.
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("setOnPullRefreshListener----1->>>>", "setOnPullRefreshListener");
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(postId, access_token);
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Load-more is enabled from the start; each comment-page response turns it on or off
        // again.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        mPullToRefreshRecyclerView.setScrollContainer(true);
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                Log.e("setPagingableListener----2->>>>", "setPagingableListener");
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request, so the response handler sees a
                        // page above 1 and appends.
                        mCurrentPage++;
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
                    }
                }, 200);
            }
        });




        mPullToRefreshRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change hides the keyboard so the list can be read without the
                // input covering it.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScroll(final RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-results view retries the same reload as pull-to-refresh, with
                // the loading indicator shown.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if (((PostDetailPresenter) mvpPresenter).mvpView != null) {
                            ((PostDetailPresenter) mvpPresenter).mvpView.showLoading();
                        }
                        mvpPresenter.loadData(postId, access_token);
                        mvpPresenter.getPostCommentListData(postId, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

    }

    private void setUpPrismojiPopup() {
        // Wires the emoji popup to the comment input. The toggle icon changes to a keyboard while
        // the popup is open and back to the emoji icon when it closes. Closing the soft keyboard
        // also dismisses the popup.
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        prismojiPopup.dismiss();
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
                    }
                })
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
                    }
                }).into(commentSubEdit).build();
    }

    private void sendData() {
        // Debounces the empty-text check: while a message is still pending, further calls add
        // nothing, so a burst of calls yields one check 300 ms after the first.
        if (!mHandler.hasMessages(HANDLER_CODE)) {
            mHandler.sendEmptyMessageDelayed(HANDLER_CODE, 300);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CODE:
                    // The check only sets an error hint on the input and does not send anything.
                    String content = commentSubEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        commentSubEdit.setError(getResources().getString(R.string.edit_no_null));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void pickImage() {
        // The runtime read-storage check applies only from Jelly Bean on. When the permission is
        // missing, the selector is opened again from onRequestPermissionsResult once it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Pick image if permission is granted
            // Otherwise it will be done after permission is granted
            int index = 9;
            // The selector allows up to 9 pictures, offers the camera, permits multi-select and
            // preselects the previous choice; its result returns under REQUEST_IMAGE.
            MultiImageSelector selector = MultiImageSelector.create(mActivity);
            selector.showCamera(true);
            selector.count(index);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(mActivity, REQUEST_IMAGE);

        }
    }

    /**
     * Requests given permission.
     * If a rationale should be shown, a dialog explains it before the permission is
     * requested, otherwise it is requested directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The rationale dialog appears only when the system reports that one should be shown, and
        // cancelling it requests nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            // Permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // A denied or empty result does nothing, so the picker stays closed until the user
            // taps add again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage permission has been granted. Pick images again.
                pickImage();
            }
        } else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every cancelled or failed result is ignored before any request code is checked. Code
        // 2014 saves a picked photo, 2015 starts a crop of the captured file, and 2016 decodes the
        // cropped picture from uri.
        if (resultCode != RESULT_OK)
            return;
        // bitmapComplete
        if (requestCode == 2014) {
            if (data != null) {
                bitmapComplete(data);
            }
        } else if (requestCode == 2015) {
            onCaptureComplete(captureFile);
        } else if (requestCode == 2016) {
            if (uri != null) {
                try {
                    // The stream is closed in finally, even when decoding fails. A missing file is
                    // only logged, and then no picture is added.
                    InputStream in = getContentResolver().openInputStream(uri);
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        onCropComplete(bitmap);
                    } finally {
                        FileUtil.close(in);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            mXCommentImgAdapter.setList(mSelectPath);

        }
    }


    private void bitmapComplete(Intent data) {
        // The progress indicator is dismissed in onNext, onCompleted and onError, so it closes
        // whichever way the work ends.
        showCircleProgress();
        Observable<String> observable = Observable.just(data).map(new Func1<Intent, String>() {
            @Override
            public String call(Intent data) {
                String photoPathByLocalUri = PhotoPicker.getPhotoPathByLocalUri(mActivity, data);
                File captureFile1 = captureFile;
                Bitmap bm = ImageUtils.getBitmap(captureFile1);
                // The bitmap from the picked photo's path is the one that gets saved; the value
                // read from captureFile just above is overwritten.
                bm = ImageUtils.getBitmap(photoPathByLocalUri);
                String avatarFilename = null;
                if (bm != null) {

                    File file = new File(mActivity.getFilesDir(), COMMNEBT_FILE);
                    // The file name joins the time in milliseconds with the current picture count,
                    // e.g. two pictures already attached give feedback_<millis>_2.jpg in the
                    // comment_imgs directory. When no bitmap can be read, null is returned and
                    // nothing is saved.
                    avatarFilename = file.getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mXCommentImgAdapter.getItemCount() + ".jpg";
                    ImageUtils.save(bm, avatarFilename, Bitmap.CompressFormat.JPEG);

                }
                return avatarFilename;
            }
        });
        addSubscription(observable, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                dismissCircleProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                dismissCircleProgress();
            }

            @Override
            public void onNext(String avatarFilename) {
                // A null or empty name means no picture was saved, so nothing is added.
                if (!TextUtils.isEmpty(avatarFilename))
                    mXCommentImgAdapter.addData(avatarFilename);
                dismissCircleProgress();
            }
        });

    }


    protected void onCaptureComplete(File captureFile) {
        // Starts cropping of the captured file and keeps the returned target uri, which the 2016
        // branch of onActivityResult reads back.
        uri = PhotoPicker.startCropGetFile(this, captureFile.getAbsolutePath(), 2016, false);
    }

    protected void onCropComplete(Bitmap bitmap) {
        // A null bitmap from a failed decode is skipped. Otherwise the picture is saved under the
        // same naming scheme as in bitmapComplete and appended to the attachments.
        if (bitmap != null) {
            File file = new File(mActivity.getFilesDir(), COMMNEBT_FILE);
            String avatarFilename = file.getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mXCommentImgAdapter.getItemCount() + ".jpg";
            ImageUtils.save(bitmap, avatarFilename, Bitmap.CompressFormat.JPEG);
            mXCommentImgAdapter.addData(avatarFilename);
        }
    }

    /**
     * Builds menu items in code from the post's flags, which are compared as the strings "0" and
     * "1". Each item added after the share item advances both its id and its order. Every flag is
     * dereferenced, so a null flag throws.
     */
    private void menuInit(PostDetailModel loadDataSuccessModel) {
        int order = 0, id = 1;
        menu.add(0, id, 0, getResources().getString(R.string.share));
        if (loadDataSuccessModel.getData().getIs_top().equals("0")) {
            menu.add(0, id, order, getResources().getString(R.string.report_posts));
            order++;
            id++;
        } else if (loadDataSuccessModel.getData().getIs_top().equals("1")) {
            menu.add(0, id, order, getResources().getString(R.string.cancel_top));
            order++;
            id++;
        }
        if (loadDataSuccessModel.getData().getIs_del().equals("1")) {
            menu.add(0, id, order, getResources().getString(R.string.delete_post));
            order++;
            id++;
        }
        if (loadDataSuccessModel.getData().getIs_report().equals("1")) {
            menu.add(0, id, order, getResources().getString(R.string.report_posts));

        }

    }

    /**
     * Hides inflated menu items by position from the loaded post's flags. Positions 1 and 2 depend
     * on is_top, and both are hidden when it is neither "0" nor "1". Position 3 is hidden when
     * is_del is "0" and position 4 when is_report is "0". With no post loaded yet, nothing is
     * hidden.
     */
    private void menuInit1(PostDetailModel loadDataSuccessModel) {

        if (loadDataSuccessModel != null) {
            if (loadDataSuccessModel.getData().getIs_top().equals("0")) {
                menu.getItem(1).setVisible(false);
            } else if (loadDataSuccessModel.getData().getIs_top().equals("1")) {
                menu.getItem(2).setVisible(false);
            } else {
                menu.getItem(2).setVisible(false);
                menu.getItem(1).setVisible(false);
            }

            if (loadDataSuccessModel.getData().getIs_del().equals("0")) {
                menu.getItem(3).setVisible(false);
            }

            if (loadDataSuccessModel.getData().getIs_report().equals("0")) {
                menu.getItem(4).setVisible(false);
            }


        }
    }

    @Override
    protected PostDetailPresenter createPresenter() {
        // The anonymous view is the presenter's only route back into this screen, so every
        // response handler is defined here.
        return new PostDetailPresenter(new PostDetailView() {

            @Override
            public void getDataSuccess(PostDetailModel loadDataSuccessModel) {
                // Both the detail and the comment-list requests are fired together, and either
                // response may arrive first. Each one creates the shared adapter only when it is
                // still null, so the list gets exactly one adapter.
                if (loadDataSuccessModel.getCode() == 0 && loadDataSuccessModel.getData() != null) {
                    initWhiteBackToolbar(loadDataSuccessModel.getData().getGroup_name());
                    if (mPostDetailAdapter == null) {
                        mPostDetailAdapter = new PostDetailAdapter(PostDetailActivity.this);
                        mPullToRefreshRecyclerView.setAdapter(mPostDetailAdapter);
                    }
                    mPostDetailAdapter.setPostDetailData(loadDataSuccessModel.getData());
                    // Kept for onPrepareOptionsMenu, which reads it each time the menu is about to
                    // be shown.
                    model1 = loadDataSuccessModel;
                    comNoResultsView.setVisibility(View.GONE);
                } else {

                    comNoResultsView.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void getPostCommentListData(PostCommentListModel loadDataSuccessModel) {

                if (loadDataSuccessModel.getCode() == 0 && loadDataSuccessModel.getData() != null) {
                    if (mPostDetailAdapter == null) {
                        mPostDetailAdapter = new PostDetailAdapter(PostDetailActivity.this);
                        mPullToRefreshRecyclerView.setAdapter(mPostDetailAdapter);
                    }
                    // Page 1 replaces the comments, and any later page extends them; the page was
                    // already set by the caller before the request was made.
                    if (mCurrentPage != 1) {
                        //追加数据
                        mPostDetailAdapter.addPostCommentListData(loadDataSuccessModel.getData().getList());
                    } else {
                        //赋值数据
                        mPostDetailAdapter.setPostCommentListData(loadDataSuccessModel.getData().getList());
                    }

                    // Integer division: sum_page 3 on page 2 gives 3/2 = 1, and 1*10 = 10 > 1, so
                    // load-more stays on. The product exceeds 1 only while sum_page is at least
                    // mCurrentPage; sum_page 1 on page 2 gives 0 and turns it off.
                    if ((loadDataSuccessModel.getData().getSum_page() / mCurrentPage) * 10 > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }

                } else {

                    // A failed page turns off load-more and stops the refresh spinner.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnRefreshComplete();
                }

            }

            @Override
            public void getPostCommentOneData(PostCommentListModel loadDataSuccessModel) {
                if (loadDataSuccessModel.getCode() == 0 && loadDataSuccessModel.getData() != null) {


                    Log.e("add--getContent-----1---->>>", loadDataSuccessModel.getData().getList().get(0).getContent());
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mPullToRefreshRecyclerView.getLayoutManager();
                    // Scrolls so that adapter position 1 sits at the top before the fetched
                    // comment is inserted.
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    mPostDetailAdapter.addPostCommentOneData(loadDataSuccessModel.getData().getList());
                }

            }

            @Override
            public void getPostCommentData(PostCommentModel loadDataSuccessModel) {
                if (loadDataSuccessModel.getCode() == 0 && loadDataSuccessModel.getData() != null) {
                    // After a successful post, the input, the attachments, the emoji popup and the
                    // keyboard are all cleared. Then a one-item page 1 is fetched so the new
                    // comment can be inserted without reloading the whole list.
                    commentSubEdit.setText("");
                    Log.e("add--getContent-----3---->>>", loadDataSuccessModel.getData().getContent());
                    mXCommentImgAdapter.removeAllData();
                    if (prismojiPopup != null) {
                        prismojiPopup.dismiss();
                    }
                    KeyboardUtils.hideSoftInput(mActivity);
                    if (((PostDetailPresenter) mvpPresenter).mvpView != null) {
                        ((PostDetailPresenter) mvpPresenter).mvpView.showLoading();
                    }
                    ((PostDetailPresenter) mvpPresenter).getPostCommentOneData(postId, 1, 1);

                    toastShow(R.string.post_success);

                } else if (loadDataSuccessModel.getCode() == 40014 && loadDataSuccessModel.getData() != null) {
                    // Code 40014 and every other failure both show the server message, and the
                    // input stays as it was so the user can retry.
                    toastShow(loadDataSuccessModel.getMsg());
                } else {
                    toastShow(loadDataSuccessModel.getMsg());
                }


            }

            @Override
            public void getDataFail(int code) {


            }

            @Override
            public void getDataFail(String msg) {

                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Hiding the loading state also ends the pull-to-refresh spinner, so any request
                // that finishes through hideLoading stops it.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }

            @Override
            public void delSuccessfull() {
                toastShow(R.string.deleted_post_successfully);
                // Deleting closes the screen, since the post no longer exists.
                finish();
            }

            @Override
            public void posttopSuccessfull() {
                toastShow(R.string.top_post_success);
                // Swaps the menu items at positions 1 and 2, then closes the screen.
                menu.getItem(2).setVisible(false);
                menu.getItem(1).setVisible(true);
                finish();
            }

            @Override
            public void cancelTopSuccessfull() {
                // Swaps positions 1 and 2 back and reloads the detail so model1 reflects the new
                // pin state for the next menu preparation.
                menu.getItem(2).setVisible(true);
                menu.getItem(1).setVisible(false);
                toastShow(R.string.cancel_top_post_success);
                mvpPresenter.loadData(postId, access_token);
            }

            @Override
            public void getReportTypeSuccessfull(ReportTypeModel model) {
                showDialogMesg(model);


            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                // Code 0 reports success only when the result is 1. Code 40018 shows the server
                // message. The report dialog is dismissed in every case, including a null model.
                if (model != null && model.getCode() == 0) {
                    if (model.getData().getResult() == 1) {
                        toastShow(getString(R.string.report_success));
                    } else {
                        toastShow(getString(R.string.report_failed));
                    }
                } else if (model != null && model.getCode() == 40018) {
                    toastShow(model.getMsg());
                }

                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_report, menu);
        // Keeping the reference lets presenter callbacks toggle items outside menu preparation.
        this.menu = menu;
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;

        // Reapplied each time before the menu is shown, so visibility follows the latest loaded
        // post.
        menuInit1(model1);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;
        // The superclass always runs first, but its result counts only for ids not handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_my_gift:
                Intent intent = new Intent(PostDetailActivity.this, ShareTribalGroupActivity.class);
                intent.putExtra("KEY_POST_ID", postId);
                // The share screen opens only while Game7724Application.isOpen is true; otherwise
                // the tap does nothing.
                if (Game7724Application.isOpen) {
                    startActivity(intent);

                }

                break;

            case R.id.cancel_top:

                // The last two arguments of delOrTop are the delete and pin flags: both false to
                // unpin, pin only for post_top, and delete only for del.
                mvpPresenter.delOrTop(AccessTokenManger.getAccess_token(this), groupId, postId, false, false);

                break;

            case R.id.post_top:

                mvpPresenter.delOrTop(AccessTokenManger.getAccess_token(this), groupId, postId, false, true);
                break;

            case R.id.del:

                mvpPresenter.delOrTop(AccessTokenManger.getAccess_token(this), groupId, postId, true, false);
                break;


            case R.id.report_post:

                // Reporting first fetches the report types, whose response opens the bottom dialog
                // from getReportTypeSuccessfull.
                mvpPresenter.getReportType();
                break;

            default:
                selected = super.onOptionsItemSelected(item);
                break;

        }

        return selected;
    }

    @Override
    protected void onStop() {
        // Dismissing here means the emoji popup is not left showing once the activity is no longer
        // visible.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }
        super.onStop();
    }

    /**
     * 底部弹窗dialog
     */
    private void showDialogMesg(ReportTypeModel loadDataSuccessModel) {

        // The adapter gets this activity as its callback, so choosing a report type comes back
        // through postReport with the ids passed in here as strings.
        TribalGroupReportTypeListAdapter adapter = new TribalGroupReportTypeListAdapter(PostDetailActivity.this, loadDataSuccessModel.getData(), this, groupId + "", postId + "");
        //初始化Dialog
        bottomDialog = new Dialog(this, R.style.BottomDialog);

        //给我们自定义的view填充我们自定义的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.report_dialog, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.cancel__btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        // The layout params are read after setContentView, so the view already has params whose
        // width can be widened to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        //设置从底部弹出
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        // The dialog can be closed with back, by touching outside it, or with the cancel button;
        // none of these sends a report.
        bottomDialog.setCancelable(true);
        //点击外部区域取消该dialog
        bottomDialog.setCanceledOnTouchOutside(true);
        //唤起对话框
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Not handled on this screen; the call does nothing.
     */
    @Override
    public void praiseCommentData(String group_id, int position) {

    }

    /**
     * Not handled on this screen; the call does nothing.
     */
    @Override
    public void postFav(String group_id, String post_id, int position) {

    }

    /**
     * The ids arrive as the decimal strings built in showDialogMesg and are parsed back to ints; a
     * non-numeric type_id would make Integer.parseInt throw.
     */
    @Override
    public void postReport(String group_id, String post_id, String type_id) {
        mvpPresenter.PostReportData(AccessTokenManger.getAccess_token(PostDetailActivity.this), Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type_id));
    }

    /**
     * Not handled on this screen; the call does nothing.
     */
    @Override
    public void postHandel(String group_id, String post_id, String type, int position) {

    }
}
