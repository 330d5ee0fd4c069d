/*
 * Runs a support-feedback screen that collects a text message, a contact, and optional images,
 * then hands them to CustomerFeedbackPresenter. Picked images are re-encoded as JPEG into a
 * private "feedback_app" folder under the app's files directory. Their paths are kept in
 * CustomerFeedbackAdapter, which shows them as thumbnails and also supplies the files that are
 * submitted. The folder is emptied both when the screen is created and when it is destroyed, so
 * only images picked during the current visit are on disk. The presenter's reply comes back
 * through the CustomerFeedbackView built in createPresenter.
 */
package com.renledex.game.newfram.module.main.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.SoftKeyboardUitils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.BaseModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 客服反馈
 */
public class CustomerFeedbackActivity extends MvpActivity<CustomerFeedbackPresenter> {
    /**
     * Name of the sub-folder of getFilesDir() that holds this screen's images; onCreate,
     * onCropComplete and onDestroy must all use the same name.
     */
    public static final String FEEDBACK_FILE = "feedback_app";
    private TextView btntext;
    private EditText contactEditText;
    private EditText contentEditText;
    private RecyclerView imgRecyclerView;
    CustomerFeedbackAdapter mCustomerFeedbackAdapter;
    /**
     * Only set by the add-image click, and read when a result with request code 2015 arrives.
     */
    protected File captureFile;
    /**
     * Content URI of the crop output, kept between starting the crop and reading it back for
     * request code 2016.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_feedback_activity);
        // Empties the image folder first, so it matches the adapter, which starts with no entries.
        File file = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
        if (file != null && file.exists()) {
            FileUtils.deleteFilesInDir(file);
            System.gc();
        }
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("客服反馈");
        btntext = (TextView) findViewById(R.id.btn_text);
        contactEditText = (EditText) findViewById(R.id.contact_EditText);
        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);
        contentEditText = (EditText) findViewById(R.id.content_EditText);
        btntext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen, and nothing is
                // submitted on that click.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                }else{
                    // Both fields are trimmed, so input made only of spaces counts as empty and
                    // shows the field error instead of being sent.
                    String content = contentEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(content)){
                        contentEditText.setError("请输入您反馈问题或意见");
                        return;
                    }
                    String contact = contactEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(contact)){
                        contactEditText.setError("请输入您的联系方式邮箱或QQ号");
                        return;
                    }
                    if (mvpPresenter.mvpView != null)
                        mvpPresenter.mvpView.showLoading();
                    // getFiles() returns null, not an empty list, when no image was added.
                    mvpPresenter.customerFeedback(content, contact,mCustomerFeedbackAdapter.getFiles());
                }
            }
        });
        //对输入法完成键和回车键监听
        contactEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME "done" action and a hardware Enter key, and treats them as
                // a press of the submit button so the same checks run.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        mCustomerFeedbackAdapter = new CustomerFeedbackAdapter(mActivity);
        // The adapter only calls this listener from its trailing "add picture" cell.
        mCustomerFeedbackAdapter.setL(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the gallery with request code 2014; its result is handled in
                // onActivityResult.
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity, 2014);
            }
        });
        imgRecyclerView.setAdapter(mCustomerFeedbackAdapter);
        // The keyboard is hidden now and again 100 ms later on the RecyclerView's queue, which
        // also covers a keyboard that appears after this first call.
        SoftKeyboardUitils.hideSoftKeyboard(contentEditText, mActivity);
        imgRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUitils.hideSoftKeyboard(contentEditText, mActivity);
            }
        }, 100);
    }

    @Override
    protected CustomerFeedbackPresenter createPresenter() {
        return new CustomerFeedbackPresenter(new CustomerFeedbackView() {
            @Override
            public void customerFeedback(BaseModel model) {
                // Any reply turns the loading indicator off. Code 1 closes the screen; for any
                // other code the screen stays open with its input. The message is shown as a toast
                // in both cases.
                if (mvpPresenter.mvpView != null)
                    mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (1 == model.getCode()) {
                        CustomerFeedbackActivity.this.finish();
                    }
                    toastShow(model.getMsg());
                }

            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            // A gallery image is decoded straight from its file path and stored without going
            // through the crop step.
            if (requestCode == 2014) {//本地相册
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    Bitmap bitmap = ImageUtils.getBitmap(path);
                    onCropComplete(bitmap);
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                // Reads the image back from the crop's output URI. The finally block closes the
                // stream even if decoding throws.
                if (uri != null) {
                    try {
                        InputStream in = getContentResolver().openInputStream(uri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            com.renledex.game.game7724.utils.FileUtil.close(in);
                        }
                        onCropComplete(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    protected void onGalleryComplete(String path) {
        // Stores the crop's output URI so the 2016 result can be read back from it.
        uri = PhotoPicker.startCropGetFile(this, path, 2016, false);
    }


    protected void onCaptureComplete(File captureFile) {
        uri = PhotoPicker.startCropGetFile(this, captureFile.getAbsolutePath(), 2016, false);
    }

    /**
     * A null bitmap, for example one that failed to decode, is dropped without any message.
     */
    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            // JPEG quality is 75, and the bitmap is written to disk as JPEG again.
            bitmap = ImageUtils.compressByQuality(bitmap, 75);
            File file = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
            // The timestamp plus the adapter's item count keeps names unique. With no images yet
            // the count is 1 (only the add cell), so the name is "feedback_<millis>_1.jpg".
            String filename = file.getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mCustomerFeedbackAdapter.getItemCount() + ".jpg";
            ImageUtils.save(bitmap, filename, Bitmap.CompressFormat.JPEG);
            mCustomerFeedbackAdapter.addData(filename);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the stored images on exit, so nothing picked here remains on disk after the
        // screen is gone.
        File file = new File(mActivity.getFilesDir(), FEEDBACK_FILE);
        if (file != null && file.exists()) {
            FileUtils.deleteFilesInDir(file);
            System.gc();
        }
    }
}
