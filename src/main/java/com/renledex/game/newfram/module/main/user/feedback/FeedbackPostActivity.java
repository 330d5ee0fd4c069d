/*
 * Lets the user write a feedback message, attach up to three cropped pictures and submit them.
 * Tapping an empty picture slot asks for storage read permission and then opens the gallery with
 * request 2014. The chosen path goes to the cropper with request 2016, whose output uri is kept in
 * uri and then decoded into a Bitmap that the adapter stores. Submitting needs at least 10
 * characters after trimming and sends the text and the adapter's bitmaps with the access token. A
 * result of 1 shows a success toast and closes the screen.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jarrah.photo.PhotoPicker;
import com.renledex.game.game7724.utils.FileUtil;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.utils.AccessTokenManger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class FeedbackPostActivity extends MvpActivity<FeedbackPostPresenter> implements FeedbackPostAdapter.ItemClickListener{

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btpost)
    TextView btpost;
    @BindView(R.id.v)
    ConstraintLayout v;
    @BindView(R.id.recycler)
    RecyclerView feeddataRecycleview;
    FeedbackPostAdapter adapter;
    /**
     * Set by onGalleryComplete to the crop output location and read when the crop result arrives.
     * It is null until a gallery pick has completed.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityy_feedback_post);
        ButterKnife.bind(this);
        initBackToolbar(R.string.feedback_title);
        feeddataRecycleview.setAdapter(new FeedbackAdapter(this));

        recyclerInit();
    }

    private void recyclerInit() {
        adapter = new FeedbackPostAdapter(this,this);
        // A horizontal layout puts the three picture slots side by side.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        feeddataRecycleview.setLayoutManager(llm);
        feeddataRecycleview.setAdapter(adapter);
    }

    @Override
    protected FeedbackPostPresenter createPresenter() {
        return new FeedbackPostPresenter(new FeedbackpostView() {
            @Override
            public void postFeedSuccessfull(PostFeedbackData data) {
                Log.e("succ","111111111");
                // A delivered response can still report failure. Only result 1 counts as accepted
                // and closes the screen, and any other value keeps the text and pictures for
                // another try.
                if (data.getResult() == 1) {
                    toastShow(R.string.feedback_success);
                    finish();
                } else {
                    toastShow(R.string.post_erro);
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

    @OnClick(R.id.btpost)
    public void onViewClicked() {
        String s = editText.getText().toString().trim();
        // Checking the trimmed text also rejects input that is only spaces. For example, "too
        // short" has 9 characters, so it shows the minimum-length toast and sends nothing.
        if (!TextUtils.isEmpty(s)&&s.length()>=10){
            // getImgs passes the adapter's own list, so the bitmaps sent are the ones currently
            // shown in the slots.
            mvpPresenter.postFeedbackData(AccessTokenManger.getAccess_token(),s,adapter.getImgs());
        }else {
            toastShow(R.string.edit_no_less_ten);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("bug" + requestCode);
        // The branch is chosen by requestCode alone: 2014 is the gallery pick started in Onclick,
        // and 2016 is the crop started in onGalleryComplete.
        if (requestCode == 2014) {
            if (data != null) {
                String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                onGalleryComplete(path);
            }
        } else if (requestCode == 2016) {
            if (uri != null) {
                InputStream in = null;
                // The cropped image is read back through the stored uri and not from the result
                // intent. The finally block closes the stream whether or not decoding worked.
                try {
                    in = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    onCropComplete(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    FileUtil.close(in);
                }
            }
        }
    }

    protected void onGalleryComplete(String path) {
        uri = PhotoPicker.startCropGetFile(this, path, 2016, false);
    }

    protected void onCropComplete(Bitmap bitmap) {
        // BitmapFactory.decodeStream returns null when the data cannot be decoded, and a null
        // bitmap adds no slot.
        if (bitmap != null) {
            adapter.addImg(bitmap);
        }
    }

    /**
     * The adapter calls this when a placeholder slot is tapped. The position is not used, because
     * addImg appends the new picture to the end of the list.
     */
    @Override
    public void Onclick(final int position) {
        // Both denial callbacks show the same toast and start nothing, so the slots stay as they
        // were.
        requestRunPermisssion(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new BaseActivity.PermissionListener() {
            @Override
            public void onGranted() {
                PhotoPicker.launchGallery(mActivity, 2014);

            }

            @Override
            public void onDenied() {
                toastShow(R.string.you_refuse_permisson);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                toastShow(R.string.you_refuse_permisson);
            }
        });
    }
}
