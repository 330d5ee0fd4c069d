/*
 * Lets a logged-in user change avatar, nickname, password and phone binding. Each resume refreshes
 * nickname and avatar from UserInfo, then asks the presenter whether the user logged in through a
 * third party. That callback stores the result and triggers the phone-binding check, whose
 * callback decides which of the phone and password rows are visible. The avatar flow goes from
 * gallery or camera to crop, then decodes the crop, saves a JPEG in the app files directory and
 * uploads it. A successful upload updates and persists the stored user, and onDestroy deletes the
 * saved JPEG.
 */
package com.renledex.game.newfram.module.main.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.CheckIsBindPhoneModel;
import com.renledex.game.newfram.model.CheckIsThirdUserModel;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.model.bean.RespUpdateAvatar;
import com.renledex.game.newfram.module.coin.CoinPhoneBindActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class UserEditInfoActivity extends MvpActivity<UserEditInfoPresenter> {

    /**
     * Kept only after a successful bind check that found a mobile number.
     */
    CheckIsBindPhoneModel mCheckIsBindPhoneModel;
    /**
     * Set by the third-party check when its code is 1. The phone-row click and the bind callback
     * both read it, so both depend on that check having succeeded first.
     */
    CheckIsThirdUserModel mCheckIsThirdUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_info_activity);
        prepareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a nickname or avatar changed in another screen
        // shows on return. The phone rows follow the server: third-party user first, then binding.
        setView();
        mvpPresenter.checkIsThirdUser();
    }

    private void prepareView() {
        initBackToolbar( R.string.modify_info );
        phoneStatusText = (TextView) findViewById(R.id.bind_phone_status_text);
        avatarImg = (RoundedImageView) findViewById(R.id.user_edit_info_avatar_img) ;
        nicknameText = (TextView) findViewById(R.id.user_edit_info_nickname_text);
        findViewById(R.id.user_edit_info_avatar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage read permission is requested before the gallery opens; a denial only
                // shows a toast.
                requestRunPermisssion( new String[] {
                        "android.permission.READ_EXTERNAL_STORAGE" }, new BaseActivity.PermissionListener() {
                    @Override
                    public void onGranted() {
                        captureFile = FileUtil.getCaptureFile( UserEditInfoActivity.this.mActivity );
                        // Request code 2014 routes the picked image to onGalleryComplete through
                        // onActivityResult.
                        PhotoPicker.launchGallery( UserEditInfoActivity.this.mActivity, 2014 );

                    }

                    @Override
                    public void onDenied() {
                        toastShow( R.string.you_refuse_permisson );
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        toastShow(R.string.you_refuse_permisson);
                    }
                } );
            }
        });
        findViewById(R.id.user_edit_info_nickname_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this returns RESULT_OK, the nickname label is reread from the stored user.
                startActivityForResult( new Intent( UserEditInfoActivity.this.mActivity, UserEditNicknameActivity.class ), REQUEST_CODE_NICKNAME );
            }
        });
        editPhoneView =(LinearLayout) findViewById(R.id.user_edit_info_phone_view);
        editPhoneView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the third-party check has succeeded. The binding screen
                // receives the third-party flag under IS_THIRD_KEY.
                if (mCheckIsThirdUserModel != null) {
                    Intent intent = new Intent(mActivity,CoinPhoneBindActivity.class);
                    intent.putExtra("IS_THIRD_KEY",mCheckIsThirdUserModel.getData().getIsThridLogin());
                    startActivity(intent);
                }
            }
        } );
        pwdView = findViewById( R.id.user_edit_info_pwd_view );
        pwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity( new Intent( mActivity, UserEditPwdActivity.class ) );
            }
        });
    }

    /**
     * Offers gallery or camera as the avatar source. The camera writes head.jpg in the external
     * storage root, and its result comes back under Req_Camera.
     */
    private void showTypeDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        final AlertDialog dialog=builder.create();
        View view = View.inflate(CocosPlayTiny.getActivity(), R.layout.dialog_select_photo,null);
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.btngallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.btnPhoto);
        TextView tv_cancle = (TextView) view.findViewById(R.id.btnCancle);
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFile = FileUtil.getCaptureFile( UserEditInfoActivity.this.mActivity );
                PhotoPicker.launchGallery( UserEditInfoActivity.this.mActivity, 2014 );
                dialog.dismiss();
            }
        });
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same path is rebuilt when Req_Camera returns, so the two file names must
                // stay equal.
                File camerafile = new File( Environment.getExternalStorageDirectory(), "head.jpg" );
                PhotoPicker.launchCamera(UserEditInfoActivity.this,Req_Camera, camerafile );
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Does nothing when no user is logged in. The password row is hidden when the user has no
     * name, but the bind callback may later override this visibility.
     */
    private void setView() {
        IUser userLoginModel = UserInfo.getCurrentUser();
        if(userLoginModel!=null){
            nicknameText.setText( userLoginModel.getNickname() );
            Glide.with( mActivity ).load( userLoginModel.getAvatar() ).into( avatarImg );
            if( userLoginModel.getName() == null ){
                pwdView.setVisibility( View.GONE );
            }else{
                pwdView.setVisibility( View.VISIBLE );
            }
        }
    }
    /**
     * Path of the last saved avatar JPEG; null until a crop decodes.
     */
    String avatarFilename;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2014: gallery, 2015: capture, 2016: crop
        if (resultCode == RESULT_OK) {
            if (requestCode == 2014) {
                // A null intent from the gallery is skipped.
                if (null != data) {
                    String mPhotoPath = PhotoPicker.getPhotoPathByLocalUri( this, data );
                    onGalleryComplete( mPhotoPath );
                }
            } else if (requestCode == 2015) {
                // Request 2015 crops the file kept in captureFile.
                onCaptureComplete( captureFile );
            } else if (requestCode == 2016) {
                // cropUri is null unless a crop was started from this activity instance.
                if (cropUri != null) {
                    try {
                        InputStream in = this.getContentResolver().openInputStream(cropUri);
                        Bitmap bitmap;
                        // The stream is closed in finally even if decoding throws. An image that
                        // fails to decode arrives as a null bitmap, and onCropComplete then does
                        // nothing.
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            com.renledex.game.game7724.utils.FileUtil.close(in);
                        }
                        onCropComplete( bitmap );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CODE_NICKNAME) {
                IUser userLoginModel = UserInfo.getCurrentUser();
                if (userLoginModel != null) {
                    nicknameText.setText( userLoginModel.getNickname() );
                }
            }else if (requestCode == Req_Camera) {
                // Crops the camera output at the fixed head.jpg path.
                onCaptureComplete(new File( Environment.getExternalStorageDirectory(), "head.jpg" ));
            }
        }
    }


    protected void onGalleryComplete(String path) {
        // Starts the crop for the picked file under request code 2016 and keeps the target URI for
        // reading the result.
        cropUri = PhotoPicker.startCropGetFile( this, path, 2016, false );
    }

    protected void onCaptureComplete(File captureFile) {
        cropUri = PhotoPicker.startCropGetFile( this, captureFile.getAbsolutePath(), 2016, false );
    }

    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            avatarImg.setImageBitmap( bitmap );
            // Every crop overwrites the same file in the app's private files directory,
            // <filesDir>/modidy_user.jpg, which onDestroy deletes.
            avatarFilename = mActivity.getFilesDir() + "/modidy_user.jpg";
            Glide.with( mActivity ).load( avatarFilename ).placeholder( R.drawable.icon_default ).error( R.drawable.icon_default ).into( avatarImg );
            ImageUtils.save(bitmap, avatarFilename, Bitmap.CompressFormat.JPEG);

            IUser userLoginModel = UserInfo.getCurrentUser();
            if (userLoginModel != null ) {   //上传头像
                File file = FileUtils.getFileByPath( avatarFilename );
                // The upload starts only if the JPEG exists on disk. The token is read from shared
                // preferences under access_token.
                if (file != null && file.exists()) {
                    if(mvpPresenter.mvpView!=null){
                        mvpPresenter.mvpView.showLoading();
                    }
                    mvpPresenter.updateAvatarData( SharedPreferencesUtils.getStringPreference( this,"access_token" ), file );
                }
            }
        }
    }


    /**
     * Distinct from the photo codes 2014 to 2016 and from Req_Camera 1314, so onActivityResult can
     * tell the results apart.
     */
    public static final int REQUEST_CODE_NICKNAME = 10001;

    private RoundedImageView avatarImg;
    private TextView nicknameText;
    private TextView phoneStatusText;
    protected File captureFile;
    /**
     * Request code for the camera path chosen in showTypeDialog.
     */
    final int Req_Camera = 1314;
    View pwdView;
    private LinearLayout editPhoneView;

        /**
         * Holds the crop output URI between starting the crop and the 2016 result.
         */
        Uri cropUri;
    @Override
    protected UserEditInfoPresenter createPresenter() {
        return new UserEditInfoPresenter( new UserEditInfoView() {
            // Code 0 means success: the stored user's avatar URL is replaced and persisted with
            // makeFinalUser, and the returned image is loaded. The message is toasted for any code.
            @Override
            public void updateAvatarData(RespBaseBean<RespUpdateAvatar> model) {
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.hideLoading();
                }
                if (model != null) {
                    if (model.getCode() == 0) {
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        userLoginModel.setAvatar(model.getData().getImgurl());
                        UserInfo.makeFinalUser(userLoginModel);
                        Glide.with(mActivity).load( model.getData().getImgurl() ).placeholder( R.drawable.icon_default ).error( R.drawable.icon_default ).into( avatarImg );
                    }
                    // On a non-zero code the stored user keeps its old avatar URL, while the image
                    // view still shows the locally saved image.
                    toastShow(model.getMsg());
                }
            }

            // Hides loading, then acts only on code 1. A bound mobile shows the password row and
            // hides the phone row. Without one, the phone row shows and the password row shows
            // only for users whose third-party flag is not 1.
            @Override
            public void checkIsBindPhone(CheckIsBindPhoneModel model) {
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.hideLoading();
                }
                if (model != null) {
                    if(model == null || 1!= model.getCode()){
                        return;
                    }

                    if(model.getData()!=null && !TextUtils.isEmpty( model.getData().getMobile() )){
                        mCheckIsBindPhoneModel = model;
                        pwdView.setVisibility(View.VISIBLE);
                        editPhoneView.setVisibility( View.GONE);
                    }else{
                        //手机号是空，就显示绑定手机号功能
                        //是第三方，就隐藏密码框,不是第三方，显示密码框
                        editPhoneView.setVisibility( View.VISIBLE);
                        if(mCheckIsThirdUserModel.getData()!=null && mCheckIsThirdUserModel.getData().getIsThridLogin()!=1){
                            pwdView.setVisibility( View.VISIBLE);
                        }else {
                            pwdView.setVisibility( View.GONE);
                        }
                    }

                }
            }
            // Stores the third-party result only on code 1 and only then asks about phone binding,
            // so the binding check always follows a successful third-party check.
            @Override
            public void checkIsThirdUser(CheckIsThirdUserModel model) {
                if(model == null || 1!= model.getCode()){
                    return;
                }
                mCheckIsThirdUserModel = model;
                mvpPresenter.checkIsBindPhone();
            }

            @Override
            public void getDataFail(int msgId) {
                toastShow( msgId );
            }

            // Failures from any of the three calls only show a toast; the rows and avatar stay as
            // they were.
            @Override
            public void getDataFail(String msgId) {
                toastShow( msgId );
            }

            // Loading shows and hides the base activity's mCircleProgressBar.
            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility( View.VISIBLE );
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility( View.GONE );
            }
        } );
    }
    /**
     * Removes the saved avatar JPEG once the screen is destroyed; nothing is deleted if no crop
     * completed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty( avatarFilename )) {
            FileUtils.deleteFile( avatarFilename );
        }
    }
}
