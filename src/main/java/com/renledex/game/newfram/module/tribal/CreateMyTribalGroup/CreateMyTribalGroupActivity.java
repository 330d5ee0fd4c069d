/*
 * Collects a tribe name, an introduction, a cropped avatar and a cropped cover, then creates the
 * tribe through a chain of presenter calls. Images come from the gallery picker and go through a
 * crop step. Each crop is saved as a JPEG file in app-private storage. The introduction comes back
 * from a separate screen. Submitting checks the inputs and asks the presenter whether the name may
 * be created; a positive answer uploads the avatar, then the cover, and only the cover upload's
 * callback sends the creation request with both returned image URLs.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.CreateMyTribalGroupModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.FileTypeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class CreateMyTribalGroupActivity extends MvpActivity<CreateMyTribalGroupPresenter> {
    /**
     * Request code for the introduction screen; the result handler reads its "intro" extra when
     * this code returns RESULT_OK.
     */
    public static final int REQUEST_CODE_INTRO = 10001;
    private ImageView logo_img;
    private ImageView top_bg_img;
    private ImageView top_bg_alph_img;
    private ImageView create_bg_img;
    private EditText editText;
    private LinearLayout create_tribal_group_intro_ll;
    private TextView btn_text;
    private TextView intro_text;
    /**
     * Capture targets created just before the gallery launches; only the camera result codes 2015
     * and 1025 read them.
     */
    protected File captureFile;
    protected File captureFileBg;

    /**
     * Uris returned when a crop is launched; the crop results for 2016 and 1026 decode the image
     * from these, so they must be set before that result arrives.
     */
    Uri uri;
    Uri uribg;

    /**
     * Absolute paths of the saved crops, passed to the uploads and deleted in onDestroy.
     */
    String avatarFilename;
    String avatarFilenameBg;
    /**
     * Saved crop files; creatTribal only goes on when both are non-null and exist on disk.
     */
    File fileLogo;
    File fileBg;

    /**
     * Image URLs returned by the two uploads and sent with the creation request.
     */
    String image_logo;
    String image_bg;
    /**
     * Starts empty so the trim check in creatTribal reports a missing introduction instead of
     * failing on null.
     */
    String tribalGroupIntro ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_my_tribal_group_activity);
        prepareView();
       // The permission request runs after the views are bound; a denial in either callback shows
       // a toast and closes the screen.
       checkPermision();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkPermision(){
        requestRunPermisssion(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new BaseActivity.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(){
                toastShow(R.string.you_refuse_permisson);
                finish();

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                toastShow(R.string.you_refuse_permisson);
                finish();
            }
        });
    }

    private void prepareView(){
        initWhiteBackToolbar(getString(R.string.create_horde));
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView)findViewById(R.id.top_bg_img);
        top_bg_alph_img = (ImageView)findViewById(R.id.top_bg_alph_img);
        create_bg_img = (ImageView)findViewById(R.id.create_bg_img);
        editText = (EditText)findViewById(R.id.editText);
        create_tribal_group_intro_ll =  (LinearLayout)findViewById(R.id.create_tribal_group_intro_ll);
        btn_text = (TextView)findViewById(R.id.btn_text);
        intro_text = (TextView)findViewById(R.id.intro_text);
        // Opens the introduction editor with an empty "group_intro" extra; its result comes back
        // under REQUEST_CODE_INTRO.
        create_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,CreateTribalGroupNameActivity.class);
                intent.putExtra("group_intro","");
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        });
        logo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(  View v) {
                // Request code 2014 sends the chosen photo to the avatar crop, while 1024 below
                // sends it to the cover crop.
                captureFile = FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity,2014);
            }
        });
        top_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFileBg= FileUtil.getCaptureFile(mActivity);
                PhotoPicker.launchGallery(mActivity,1024);
            }
        });
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatTribal();
            }
        });
    }
    /**
     * Checks run in order and stop at the first failure: non-blank name, trimmed name of at most
     * 10 characters, non-blank intro, saved avatar, saved cover. E.g. an 11-character name shows
     * the length toast even when both images are missing. Passing every check only starts the name
     * check; creation follows through the view callbacks.
     */
    private void creatTribal(){
        if(TextUtils.isEmpty(editText.getText().toString().trim())){
            toastShow(getString(R.string.please_enter_the_name_of_the_tribe));
        }else{
            if(editText.getText().toString().trim().length()>10){
                toastShow(getString(R.string.tribalnamem_less_10_please));
            }else  if(TextUtils.isEmpty(tribalGroupIntro.trim())){
                toastShow(getString(R.string.please_enter_the_tribal_introduction));
            }else{
                if(fileLogo != null && fileLogo.exists()){
                    if(fileBg != null &&fileBg.exists()){
                       mvpPresenter.getIsCreateTribalGroupName(AccessTokenManger.getAccess_token(),editText.getText().toString().trim());
                    }else{
                        toastShow(getString(R.string.please_upload_the_tribal_cover));
                    }

                }else{
                    toastShow(getString(R.string.please_upload_a_tribal_avatar));
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Avatar chain: the 2014 gallery pick starts a crop, the 2015 camera capture starts a
            // crop, and the 2016 crop result is decoded and saved.
            if (requestCode == 2014) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryComplete(path);
                    String fileType = FileTypeUtils.getFileType(path);
                    if(fileType!=null){
                        Log.e(tag, fileType);
                    }
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                if (uri != null) {
                    try {
                        Bitmap bitmap = decodeUri(uri);
                        onCropLogoComplete(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            //bg 图片
            if (requestCode == 1024) {
                if (data != null) {
                    String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                    onGalleryBgComplete(path);
                }
            } else if (requestCode == 1025) {
                onCaptureBgComplete(captureFileBg);
            } else if (requestCode == 1026) {
                if (uribg != null) {
                    try {
                        Bitmap bitmap = decodeUri(uribg);
                        onCropBgComplete(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The intro request code is matched on its own, separately from the two image chains.
            if (requestCode == REQUEST_CODE_INTRO) {
                tribalGroupIntro = data.getStringExtra("intro");
                intro_text.setText(tribalGroupIntro);
                Log.e("tribalGroupIntro--------->>",tribalGroupIntro);
            }
        }
    }

    /**
     * The returned Uri is kept so the 2016 crop result can be decoded from it.
     */
    protected void onGalleryComplete(String path) {
        uri = PhotoPicker.startCropGetFile(this, path, 2016, false);
    }

    protected void onCaptureComplete( File captureFile) {
        uri = PhotoPicker.startCropGetFile(this, captureFile.getAbsolutePath(), 2016, false);
    }
    protected void onGalleryBgComplete(String path) {
        uribg = PhotoPicker.startBgCropgetFile(this, path, 1026, false);
    }

    protected void onCaptureBgComplete( File captureFile) {
        PhotoPicker.startBgCrop(this, captureFile.getAbsolutePath(), 1026, false);
    }

    /**
     * The stream is closed in finally, so it is released even when decoding throws; decodeStream
     * returns null for data it cannot decode, and the crop handlers then skip saving.
     */
    private Bitmap decodeUri(Uri u) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(u);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            com.renledex.game.game7724.utils.FileUtil.close(in);
        }
    }


    /**
     * Shows the crop, then writes it as JPEG to a fixed path under the app files directory, so
     * each new crop overwrites the last one. The file and path are recorded only if the file
     * exists after saving, which is the state creatTribal checks.
     */
    protected void onCropLogoComplete(Bitmap bitmap) {

        if (bitmap != null) {
            logo_img.setImageBitmap(bitmap);
            String avatarFile = mActivity.getFilesDir() + "/modidy_tribal_group_logo.jpg";
            Log.e("onCropLogoComplete-------------->>",avatarFile);
            ImageUtils.save(bitmap,avatarFile,Bitmap.CompressFormat.JPEG);
            File file = FileUtils.getFileByPath(avatarFile);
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
            Log.e("onCropBgComplete-------------->>",avatarFile);
            ImageUtils.save(bitmap,avatarFile,Bitmap.CompressFormat.JPEG);
            File file = FileUtils.getFileByPath(avatarFile);
            if (file != null && file.exists()) {
                fileBg = file;
                avatarFilenameBg = avatarFile;
            }
        }
    }


    /**
     * Last step of the chain, called from the cover upload callback; it sends the trimmed name,
     * both uploaded URLs and the trimmed intro text shown on screen.
     */
    private void  CreateMyTribalGroup(){
        if(mvpPresenter.mvpView!=null)
            mvpPresenter.mvpView.showLoading();
       mvpPresenter.getCreateMyTribalGroup(AccessTokenManger.getAccess_token(),editText.getText().toString().trim(),image_logo,image_bg,intro_text.getText().toString().trim());
    }

    @Override
    protected CreateMyTribalGroupPresenter createPresenter() {
       // These view callbacks drive the submission chain. A name check result of 0 uploads the
       // avatar, the avatar callback uploads the cover, and the cover callback creates the tribe.
       return new CreateMyTribalGroupPresenter(new CreateTribalGroupView() {
           @Override
           public void getCreateMyTribalGroup(CreateMyTribalGroupModel model) {
               if(model!=null){
                   Log.e("getCreateMyTribalGroup-------------->>",model.getMsg());
                   // Result 1 means created: it opens the game-type screen with the group id
                   // parsed to an int and the name as "comeFromType", then closes this screen;
                   // results 0 and 2 only show a toast.
                   if(model.getData().getResult()==0){
                       toastShow( getString(R.string.failed_toa_create_tribe));
                   }else if(model.getData().getResult()==1){
                       toastShow(getString(R.string.create_tribal_success));
                       Intent intent = new Intent(mActivity,TribalGroupGameTypeActivity.class);
                       intent.putExtra("group_id", Integer.parseInt(model.getData().getGroup_id()));
                       intent.putExtra("comeFromType", editText.getText().toString().trim());
                       startActivity(intent);
                       Log.e("getCreateMyTribalGroup-----------group_id--->>",model.getData().getGroup_id());
                       finish();
                   }else if(model.getData().getResult()==2){
                       toastShow(getString( R.string.tribal_name_already_exists));
                   }
               }else{
                   toastShow( getString(R.string.failed_toa_create_tribe));
               }
           }

           @Override
           public void getDataFail(int msg) {

           }

           @Override
           public void getDataFail(String msg) {

           }

           @Override
           public void getIsCreateTribalGroupName(EnterGroupModel model) {
               if(model!=null){
                   if(model.getData().getResult()==0){// 该部落 可以创建 调用上传图片接口
                       mvpPresenter.getUpLoadIconImage(avatarFilename);
                   }else if(model.getData().getResult()==1){
                       toastShow(getString(R.string.already_exists_in_the_tribe));
                   }else if(model.getData().getResult()==2){
                       toastShow(getString(R.string.the_number_of_creation_tribes_has_been_used_up));
                   }else if(model.getData().getResult()==3){
                       toastShow(getString(R.string.the_tribe_name_already_exists));
                   }
               }
           }

           @Override
           public void showLoading() {

           }

           @Override
           public void hideLoading() {

           }
           @Override
           public void getUpLoadIconImage(UpLoadImageModel model) {
               // The cover upload starts from the avatar callback, so the two uploads run one
               // after the other.
               if(model!=null){
                   mvpPresenter.getUpLoadBgImage(avatarFilenameBg);
                   image_logo = model.getData().getImgurl();
               }
           }

           @Override
           public void getUpLoadBgImage(UpLoadImageModel model) {
               if(model!=null){
                   image_bg = model.getData().getImgurl();
                   CreateMyTribalGroup();// 创建我的部落
               }
           }
       });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes a saved crop only if its path was recorded; when a save did not produce a file,
        // the field stays empty and nothing is deleted.
        if(!TextUtils.isEmpty(avatarFilenameBg)){
            FileUtils.deleteFile(avatarFilenameBg);
        }
        if(!TextUtils.isEmpty(avatarFilename)){
            FileUtils.deleteFile(avatarFilename);
        }
    }
}
