/*
 * Edits an existing tribal group: name, introduction, logo, background image and game
 * classification arrive as intent extras and are shown for change. A logo or background picked
 * from the gallery goes to a crop step, and the cropped bitmap is saved as a JPEG in app storage.
 * On submit, a saved logo is uploaded first, then a saved background, and only after those uploads
 * the edit request is sent with the returned URLs. A name or intro equal to the original is sent
 * as an empty string. Temporary image files are deleted when the screen is destroyed.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.utils.AccessTokenManger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class EditMyTribalGroupActivity extends
        MvpActivity<EditMyTribalGroupPresenter> {
    private EditText editText;
    private TextView btn_text;
    private TextView edit_intro;
    private ImageView logo_img, top_bg_img, top_bg_alph_img, create_bg_img;
    private TextView edit_classification;
    String group_name;
    String group_intro;
    String group_icon;
    String group_bgimg;
    String game_name;
    /**
     * Defaults to 0 when the "group_id" extra is missing.
     */
    int group_id;
    /**
     * Set only after a cropped logo has been saved and found on disk; postEditData uses it to
     * decide whether to upload a logo.
     */
    File fileLogo;
    File fileBg;

    /**
     * Hold the URLs returned by the uploads; they stay empty and are submitted as empty strings
     * when no new image was uploaded.
     */
    String image_logo = "";
    String image_bg = "";

    private LinearLayout edit_tribal_group_intro_ll;
    private RelativeLayout create_tribal_group_intro_ll;
    /**
     * Intro to submit, kept in step with the text shown in edit_intro; starts as the original
     * intro.
     */
    String tribalGroupIntro;

    /**
     * Request codes for the introduction screen and the game-type screen; they are distinct from
     * the image codes 2014–2016 and 1024–1026 used below.
     */
    public static final int REQUEST_CODE_INTRO = 10001;
    public static final int REQUEST_CODE_GAME = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_my_tribal_group_activity);
        group_name = getIntent().getStringExtra("group_name");
        group_intro = getIntent().getStringExtra("group_intro");
        group_icon = getIntent().getStringExtra("group_icon");
        group_bgimg = getIntent().getStringExtra("group_bgimg");
        game_name = getIntent().getStringExtra("game_name");
        group_id = getIntent().getIntExtra("group_id", 0);
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar(getString(R.string.editing_tribal_information));
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
        top_bg_alph_img = (ImageView) findViewById(R.id.top_bg_alph_img);
        create_bg_img = (ImageView) findViewById(R.id.create_bg_img);
        editText = (EditText) findViewById(R.id.editText);
        create_tribal_group_intro_ll = (RelativeLayout) findViewById(R.id.create_tribal_group_intro_ll);
        edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);
        btn_text = (TextView) findViewById(R.id.btn_text);
        edit_intro = (TextView) findViewById(R.id.edit_intro);
        edit_classification = (TextView) findViewById(R.id.edit_classification);

        editText.setText(group_name);
        edit_intro.setText(group_intro);
        tribalGroupIntro = group_intro;
        if (game_name.equals("")) {
            edit_classification.setText(getString(R.string.unbound_tribal_classification));
        } else {
            edit_classification.setText(game_name);
        }

        if (!TextUtils.isEmpty(group_icon)) {
            Glide.with(mActivity).load(group_icon)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(logo_img);
        } else {
            logo_img.setImageResource(R.drawable.ic_default);
        }
        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(mActivity).load(group_bgimg)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(top_bg_img);
        } else {
            top_bg_img.setImageResource(R.drawable.ic_default);
        }

        create_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateTribalGroupNameActivity.class);
                // An empty "group_intro" makes the intro screen open blank rather than pre-filled
                // with the current intro.
                intent.putExtra("group_intro", "");
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        });

        edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mActivity, TribalGroupGameTypeActivity.class);
                intent1.putExtra("group_id", group_id);
                intent1.putExtra("comeFromType", "0");
                startActivityForResult(intent1, REQUEST_CODE_GAME);
            }
        });

        logo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFile = FileUtil.getCaptureFile(mActivity);
                // Request code 2014 marks a logo pick; its result is routed to the logo crop under
                // code 2016.
                PhotoPicker.launchGallery(mActivity, 2014);
            }
        });

        top_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFileBg = FileUtil.getCaptureFile(mActivity);
                // Request code 1024 marks a background pick; its result is routed to the
                // background crop under code 1026.
                PhotoPicker.launchGallery(mActivity, 1024);
            }
        });

        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mvpPresenter.mvpView != null) {
                    // postEditData shows loading again, so showLoading runs twice per tap.
                    mvpPresenter.mvpView.showLoading();
                }
                postEditData();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The logo chain (2014/2015/2016) and the background chain (1024/1025/1026) are separate
        // if-chains, but each request code matches at most one branch overall.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryComplete(path);
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                // The uri was stored when the crop was launched; the crop result is read back from
                // it rather than from data.
                if (uri != null) {
                    Bitmap bitmap = null;
                    try {
                        InputStream in = getContentResolver().openInputStream(uri);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            // The stream is closed in finally even when decoding fails; a missing
                            // file is only logged and the crop is ignored.
                            com.renledex.game.game7724.utils.FileUtil.close(in);
                        }
                        onCropLogoComplete(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (requestCode == 1024) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryBgComplete(path);
                }
            } else if (requestCode == 1025) {
                onCaptureBgComplete(captureFileBg);
            } else if (requestCode == 1026) {
                if (uribg != null) {
                    Bitmap bitmap = null;
                    try {
                        InputStream in = getContentResolver().openInputStream(uribg);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            com.renledex.game.game7724.utils.FileUtil.close(in);
                        }
                        onCropBgComplete(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (requestCode == REQUEST_CODE_INTRO) {
                // The intro screen always attaches an "intro" extra when it returns RESULT_OK, so
                // data is set here.
                tribalGroupIntro = data.getStringExtra("intro");
                edit_intro.setText(tribalGroupIntro);
                Log.e("tribalGroupIntro--------->>", tribalGroupIntro);
            }

            if (requestCode == REQUEST_CODE_GAME) {
                String game_name = data.getStringExtra("game_name");
                // The chosen game name is only displayed; the edit request below carries no game
                // field.
                edit_classification.setText(game_name);
                Log.e("edit_classification--------->>", game_name);
            }
        }
    }

    protected void onGalleryComplete(String path) {
        // Starts the crop activity under code 2016 and keeps the returned output Uri, which the
        // 2016 result branch then decodes.
        Uri uri2 = PhotoPicker.startCropGetFile(this, path, 2016, false);
        uri = uri2;
    }

    protected void onCaptureComplete(File captureFile) {
        Uri uri2 = PhotoPicker.startCropGetFile(this,
                captureFile.getAbsolutePath(), 2016, false);
        uri = uri2;
    }

    protected void onGalleryBgComplete(String path) {
        // Same as the logo flow but with the background crop and code 1026, keeping its Uri in
        // uribg.
        Uri uri2 = PhotoPicker.startBgCropgetFile(this, path, 1026, false);
        uribg = uri2;
    }

    protected void onCaptureBgComplete(File captureFile) {
        Uri uri2 = PhotoPicker.startBgCropgetFile(this, captureFile.getAbsolutePath(), 1026, false);
        uribg = uri2;
    }

    protected File captureFile;
    protected File captureFileBg;
    Uri uri;
    Uri uribg;

    protected void onCropLogoComplete(Bitmap bitmap) {
        if (bitmap != null) {
            logo_img.setImageBitmap(bitmap);
            // The fixed file name means each new crop overwrites the previous saved logo.
            String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_logo.jpg";
            Log.e("onCropLogoComplete-------------->>", avatarFile);
            ImageUtils.save(bitmap, avatarFile,
                    Bitmap.CompressFormat.JPEG);
            File file = FileUtils.getFileByPath(avatarFile);
            // The file is recorded only if the save produced a file, so a failed save leaves the
            // previous fileLogo and path unchanged.
            if (file != null && file.exists()) {
                fileLogo = file;
                avatarFilename = avatarFile;
            }
        }
    }

    protected void onCropBgComplete(Bitmap bitmap) {
        if (bitmap != null) {
            top_bg_img.setImageBitmap(bitmap);
            String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_bg.jpg";
            Log.e("onCropBgComplete-------------->>", avatarFile);
            ImageUtils.save(bitmap, avatarFile,
                    Bitmap.CompressFormat.JPEG);
            File file = FileUtils.getFileByPath(avatarFile);
            if (file != null && file.exists()) {
                fileBg = file;
                avatarFilenameBg = avatarFile;
            }
        }
    }

    /**
     * Paths of the saved crops, used for upload and for deletion in onDestroy.
     */
    String avatarFilename;
    String avatarFilenameBg;


    /**
     * Validates the form and sends the edit request; it is reached only after any pending uploads
     * have returned, so image_logo and image_bg already hold their URLs.
     */
    private void CreateMyTribalGroup() {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            dismissCircleProgress();
            toastShow(R.string.erro_tribal_name_null);
        } else if (editText.getText().toString().trim().length() > 10) {
            dismissCircleProgress();
            toastShow(R.string.tribalnamem_less_10_please);
        } else if (TextUtils.isEmpty(edit_intro.getText().toString().trim())) {
            dismissCircleProgress();
            toastShow(getString(R.string.please_enter_the_tribal_introduction));
        } else {
            //未修改的名称和简介以空字符串提交
            String submit_name;
            // The comparison uses the untrimmed text, so adding only spaces counts as a change and
            // the padded name is sent.
            if (editText.getText().toString().equals(group_name)) {
                // group_name keeps the original name; only the submitted value is emptied.
                submit_name = "";
                Log.e("getCreateMyTribalGroup-------group_name------->>", "空字符");
            } else {
                submit_name = editText.getText().toString();
            }
            // This overwrites the field itself, so after this point tribalGroupIntro no longer
            // matches the displayed intro.
            if (tribalGroupIntro.equals(group_intro)) {
                tribalGroupIntro = "";
                Log.e("getCreateMyTribalGroup-------tribalGroupIntro------->>", "空字符");
            }
            if (mvpPresenter.mvpView != null) {
                mvpPresenter.mvpView.showLoading();
            }
            mvpPresenter.getEditMyTribalGroup(AccessTokenManger.getAccess_token(), group_id, submit_name, image_logo, image_bg, tribalGroupIntro);

            Log.e("getCreateMyTribalGroup-------------->>", group_id + "");
            Log.e("getCreateMyTribalGroup-------------->>", editText.getText().toString());
            Log.e("getCreateMyTribalGroup-------------->>", tribalGroupIntro);
            if (image_logo.equals("")){
                Log.e("getCreateMyTribalGroup-------image_logo------->>", "空字符");
            }
            if (image_bg.equals("")){
                Log.e("getCreateMyTribalGroup-------image_bg------->>", "空字符");
            }
        }
    }

    @Override
    protected EditMyTribalGroupPresenter createPresenter() {
        return new EditMyTribalGroupPresenter(new EditTribalGroupView() {
            @Override
            public void getEditMyTribalGroup(EnterGroupModel model) {
                // Any response with code 0 closes the screen whatever the result value; results 0
                // to 3 each show their own message and other values show none.
                if (model != null && model.getCode() == 0) {
                    Log.e("getCreateMyTribalGroup-------------->>", model.getMsg());
                    if (model.getData().getResult() == 0) {
                        toastShow(getString(R.string.failed_toa_edit_tribe));
                    } else if (model.getData().getResult() == 1) {
                        toastShow(getString(R.string.edit_tribal_success));
                    } else if (model.getData().getResult() == 2) {
                        toastShow(getString(R.string.the_tribe_did_not_make_changes));
                    } else if (model.getData().getResult() == 3) {
                        toastShow(getString(R.string.tribal_name_already_exists));
                    }
                    finish();
                }
            }

            @Override
            public void getUpLoadIconImage(UpLoadImageModel model) {
                if (model != null) {
                    Log.e("image_logo-------------->>", image_logo);
                    // The icon URL is stored before the background upload starts, so both URLs are
                    // available when CreateMyTribalGroup runs.
                    image_logo = model.getData().getImgurl();
                    // Continues the upload chain: a saved background is uploaded next; otherwise
                    // the edit is sent right away.
                    if (fileBg != null && fileBg.exists()) {
                        mvpPresenter.getUpLoadBgImage(avatarFilenameBg);
                    } else {
                        CreateMyTribalGroup();
                    }
                }
            }

            @Override
            public void getUpLoadBgImage(UpLoadImageModel model) {
                if (model != null) {
                    Log.e("image_bg-------------->>", image_bg);
                    image_bg = model.getData().getImgurl();
                    // The background upload is always the last step of the chain, so the edit is
                    // sent from here.
                    CreateMyTribalGroup();
                }
            }

            @Override
            public void getDataFail(int msg) {
                dismissCircleProgress();
                toastShow(getString(R.string.failed_toa_edit_tribe));
            }

            @Override
            public void getDataFail(String msg) {
                dismissCircleProgress();
                toastShow(getString(R.string.failed_toa_edit_tribe));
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
     * Starts the submit chain: logo upload, then background upload, then the edit request,
     * skipping any image that was not cropped and saved.
     */
    private void postEditData() {
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        if (fileLogo != null && fileLogo.exists()) {
            mvpPresenter.getUpLoadIconImage(avatarFilename);
        } else if (fileBg != null && fileBg.exists()) {
            mvpPresenter.getUpLoadBgImage(avatarFilenameBg);
        } else {
            CreateMyTribalGroup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary crop files if any were saved during this screen's life.
        if (!TextUtils.isEmpty(avatarFilenameBg)) {
            FileUtils.deleteFile(avatarFilenameBg);
        }
        if (!TextUtils.isEmpty(avatarFilename)) {
            FileUtils.deleteFile(avatarFilename);
        }


    }
}
