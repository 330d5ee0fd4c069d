/*
 * Shows a share sheet for either a tribal group or a single post, then shares it to Facebook or
 * Twitter. onCreate picks the mode from the intent and asks the presenter for details. The
 * presenter's view callbacks feed the matching upUI overload, which fills the images and stores
 * the name, image URL and saved image Uri in fields. A share click first requires a logged-in
 * user, then builds shareurl from those fields and hands off to FaceBookShareUtils or to Twitter
 * authorization, whose success callback composes the tweet. onActivityResult passes each returned
 * result to the Facebook or Twitter handler by request code.
 */
package com.renledex.game.newfram.module.tribal.ShareTribalGroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.renledex.game.game7724.utils.FileUtil;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.jichen.FaceBookShareUtils;
import com.renledex.game.newfram.jichen.MyTwitterAuthorClient;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareTribalGroupActivity extends MvpActivity<ShareTribalGroupPresenter>  {

    /**
     * Ends with "?" so that query parameters can be appended directly.
     */
    public static final String URL = AppConf.URL_BASE + "app/v2/html/groupdetail?";
    /**
     * Intent extra key for the group id; onCreate reads it with -1 meaning absent.
     */
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_BG_PIC = "KEY_BG_PIC";
    public static final String KEY_LOGO_PIC = "KEY_LOGO_PIC";
    public static final String KEY_GROUP_INTTRO = "KEY_GROUP_INTTRO";
    /**
     * Fallback used by upUI when the loaded name is empty; group_name becomes the shared text on
     * both networks.
     */
    public static final String GROUP_NAME = "7724在线游戏部落";
    public static final String GROUP_INTTRO = "你想要的游戏7724都有，赶快来吧！";
    /**
     * Mode values for type: it starts as Type_group and becomes Type_Post only when a post id
     * extra other than -1 arrives.
     */
    public static final int Type_Post = 0;
    public static final int Type_group = -1;
    public static final String KEY_POST_ID = "KEY_POST_ID";
    /**
     * Stays -1 when neither the extra nor the launch URI supplies it; group mode later overwrites
     * it with the server's id.
     */
    int group_id;
    String group_bgimg;
    String group_icon;
    String group_intro;
    /**
     * Shared text for both networks; in post mode it holds the post description rather than a
     * group name.
     */
    String group_name;
    /**
     * Created in twitterInit before any click can reach onViewClicked, which calls go(this) on it.
     */
    MyTwitterAuthorClient myTwitterAuthorClient;
    private ImageView logo_img;
    private ImageView top_bg_img;
    @BindView(R.id.share_facebook_imageview)
    LinearLayout shareFacebookImageview;
    @BindView(R.id.share_twitter_imageview)
    LinearLayout shareTwitterImageview;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.des)
    TextView des;
    FaceBookShareUtils faceBookShareUtils;


    /**
     * Setup order matters: the layout must exist before ButterKnife binds views, and both share
     * clients must exist before a share button can be tapped.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_tribal_group_activity);
        ButterKnife.bind(this);

        twitterInit();
        facebookInit();

        // Tapping the surrounding content area or the cancel image closes the sheet without
        // sharing.
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.cancel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
        // Falls back to the launch URI's group_id query parameter, parsed as an integer; for
        // example, a query of group_id=42 gives 42.
        group_id = getIntent().getIntExtra(KEY_GROUP_ID, -1);
        if (group_id == -1) {
            Uri data = getIntent().getData();
            if (data != null) {
                String id =
                        data.getQueryParameter("group_id");
                group_id = Integer.parseInt(id);
            }
        }
        // A post id switches the screen into post mode, which decides both the request sent here
        // and which upUI overload later runs.
        postid = getIntent().getIntExtra(KEY_POST_ID, -1);
        if (postid != -1) {
            type = Type_Post;
        }
        if (type == Type_Post) {
            mvpPresenter.getPostDetail(AccessTokenManger.getAccess_token(), postid);
        } else {
            // Only group mode sets fixed invitation texts here; post mode takes its title from the
            // loaded post in upUI.
            des.setText(R.string.join_intro);
            title.setText(R.string.join_tibal_with_your_friends);
            mvpPresenter.getTRibalGroupDetail(AccessTokenManger.getAccess_token(), group_id);
        }


        // The user is read once at creation; onViewClicked checks this stored value rather than
        // re-reading it.
        currentUser = UserInfo.getCurrentUser();

    }

    IUser currentUser;
    String uid;

    /**
     * Copies group data into the shared fields that the share actions read later, and loads the
     * background twice: once as raw bytes saved to storage for the tweet image, once into
     * top_bg_img.
     */
    private void upUI(final TribalGroupDetailModel data) {
        group_icon = data.getData().getGroup_icon();
        group_bgimg = data.getData().getGroup_bgimg();
        // Replaces the id from the intent with the server's id string, which must parse as an
        // integer.
        group_id = Integer.parseInt(data.getData().getGroup_id());
        group_name = data.getData().getGroup_name();

        if (!TextUtils.isEmpty(group_bgimg)) {
            // The byte load is asynchronous, so imguri stays null until it finishes; a Twitter
            // share before then composes without an image.
            Glide.with(this).load(group_bgimg).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    imguri = savaFileToSD(group_name, resource);
                }
            });
        }
        if (!TextUtils.isEmpty(group_icon)) {
            Glide.with(this)
                    .load(group_icon)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(logo_img);
        } else {
            logo_img.setImageResource(R.drawable.ic_default);
        }

        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(this)
                    .load(group_bgimg)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(top_bg_img);
        } else {
            top_bg_img.setImageResource(R.drawable.ic_default);
        }


        // Defaults are applied after the loads start; the save callback reads group_name only when
        // it fires.
        if (TextUtils.isEmpty(group_name)) {
            group_name = GROUP_NAME;
        }
        if (TextUtils.isEmpty(group_intro)) {
            group_intro = GROUP_INTTRO;
        }
    }

    /**
     * Post mode: the title comes from the post title, the logo from the author avatar, and
     * group_name from the post description. group_id is left as it was, since post mode shares by
     * postid.
     */
    private void upUI(final PostDetailModel data) {
        title.setText(data.getData().getPost_title());
        group_icon = data.getData().getAvatar();
        group_bgimg = data.getData().getGroup_bgimg();
        group_name = data.getData().getPost_des();

        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(this).load(group_bgimg).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    imguri = savaFileToSD(group_name, resource);
                }
            });
        }
        if (!TextUtils.isEmpty(group_icon)) {
            Glide.with(this)
                    .load(group_icon)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(logo_img);
        } else {
            logo_img.setImageResource(R.drawable.ic_default);
        }

        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(this)
                    .load(group_bgimg)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(top_bg_img);
        } else {
            top_bg_img.setImageResource(R.drawable.ic_default);
        }


        if (TextUtils.isEmpty(group_name)) {
            group_name = GROUP_NAME;
        }
        if (TextUtils.isEmpty(group_intro)) {
            group_intro = GROUP_INTTRO;
        }
    }

    /**
     * Routes a successful group or post load to the matching upUI overload; string failures become
     * toasts, while the numeric failure and the loading hooks do nothing.
     */
    @Override
    protected ShareTribalGroupPresenter createPresenter() {
        return new ShareTribalGroupPresenter(new ShareTribalGroupView() {
            @Override
            public void getTribalGroupDetailModel(TribalGroupDetailModel data) {
                upUI(data);
            }

            @Override
            public void getPostDetailModel(PostDetailModel model) {
                upUI(model);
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

            }

            @Override
            public void hideLoading() {

            }
        });
    }


    CallbackManager facebookCallbackManager;

    /**
     * The callback manager created here is the one resolveFacebookResult feeds with returned
     * results, which is how these callbacks fire.
     */
    private void facebookInit() {
        facebookCallbackManager = CallbackManager.Factory.create();
        faceBookShareUtils = new FaceBookShareUtils(this, facebookCallbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                toastShow(R.string.twitter_share_success);
            }

            @Override
            public void onCancel() {
                toastShow(R.string.cancel_share);
                Log.i(tag, "facebook cancel");
            }

            @Override
            public void onError(FacebookException error) {
                toastShow(R.string.network_error);
                Log.i(tag, "facebook onError" + error.getMessage());
            }
        });
    }

    /**
     * Authorization success triggers the tweet. It reads imguri, group_name and shareurl at
     * callback time, so the URL built in onViewClicked is the one shared.
     */
    private void twitterInit() {
        myTwitterAuthorClient = new MyTwitterAuthorClient(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                shareByTwitter(imguri, group_name, shareurl);
            }

            @Override
            public void failure(TwitterException exception) {
                toastShow(R.string.twitter_share_erro);
                Log.e(tag, "twitter erro" + exception.getMessage());
            }
        });
    }

    Bitmap bt;

    /**
     * A malformed urlstring is only logged, leaving url null for the builder; without a saved
     * image the tweet carries text and URL only.
     */
    private void shareByTwitter(Uri imageuri, String text, String urlstring) {
        URL url = null;
        try {
            url = new URL(urlstring);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        Intent intent;
        if (imageuri == null) {
            intent = new TweetComposer.Builder(this)
                    .text(text)
                    .url(url)
                    .createIntent();
        } else {
            intent = new TweetComposer.Builder(this)
                    .text(text)
                    .image(imageuri)
                    .url(url)
                    .createIntent();
        }

        // Uses request code 150 so that resolveTwitterResult's second branch handles the
        // composer's return and shows the success toast.
        startActivityForResult(intent, REQUEST_CODE_TWITTER);
    }


    Uri imguri = null;

    /**
     * Returns the file Uri of the written image, or null when external storage is not mounted or
     * writing throws. The file is written as pictwitter_share.jpg in the storage root, replacing
     * any earlier copy, so only the latest image is kept.
     */
    public Uri savaFileToSD(String filename, byte[] bytes) {
        Uri uri = null;

        //如果sd卡已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File filePath = Environment.getExternalStorageDirectory();
            File imgfile = new File(filePath, "pictwitter_share.jpg");
            // The old copy is removed first so that createNewFile starts from an empty file.
            if (imgfile.exists()) {
                imgfile.delete();
            }
            Log.i(tag, "sava file path " + filePath);

            FileOutputStream fos = null;
            try {
                imgfile.createNewFile();
                fos = new FileOutputStream(imgfile);
                fos.write(bytes);// 把数据写入文件
                fos.close(); // 关闭文件流

                uri = Uri.fromFile(imgfile);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on the error path as well, so the stream is closed even when write throws.
                FileUtil.close(fos);
            }

        } else {//如果sd卡不存在或无法使用
            Toast.makeText(this, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }

        return uri;
    }

    /**
     * Both resolvers see every result, and each acts only on its own request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        resolveTwitterResult(requestCode, resultCode, data);
        resolveFacebookResult(requestCode, resultCode, data);
    }

    private void resolveFacebookResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10010 is forwarded to the Facebook callback manager.
        if (10010 == requestCode) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void resolveTwitterResult(int requestCode, int resultCode, Intent data) {
        // Code 140 goes to the Twitter client; code 150 is the composer launched by
        // shareByTwitter.
        if (requestCode == 140) {
            myTwitterAuthorClient.getClient().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_TWITTER) {
            Log.i("twitter", "");
            myTwitterAuthorClient.getClient().onActivityResult(requestCode, resultCode, data);
            toastShow(R.string.twitter_share_success);
        }
    }


    /**
     * Must differ from 140 and 10010 so that resolveTwitterResult can tell the composer's return
     * apart.
     */
    final int REQUEST_CODE_TWITTER = 150;
    /**
     * Default share link, kept when Game7724Application.isOpen is false.
     */
    String shareurl = "http://www.gameshare.example/";
    int type = Type_group;
    int postid;

    /**
     * Login gate: a null user or an empty user id opens the login screen and returns before
     * anything is shared.
     */
    @OnClick({R.id.share_facebook_imageview, R.id.share_twitter_imageview})
    public void onViewClicked(View view) {
        if (currentUser == null) {
            toastShow(R.string.please_log_in_first);
            Intent intent = new Intent(ShareTribalGroupActivity.this, LoginNewActivity.class);
            startActivity(intent);
            return;
        } else {
            String id = currentUser.getId();
            if (!TextUtils.isEmpty(id)) {

            } else {
                Intent intent = new Intent(ShareTribalGroupActivity.this, LoginNewActivity.class);
                startActivity(intent);
                toastShow(R.string.please_log_in_first);
                return;
            }
        }
        Log.e(tag, (AppConf.URL_BASE_WAI + "api/html/groupshare" + AppConf.LANG + "&group_id=" + group_id + "&uid=" + currentUser.getId()));
        Log.e(tag, (AppConf.URL_BASE_WAI + "api/html/postshare" + AppConf.LANG + "&post_id=" + postid));
        // For example, in group mode with group_id 12 and user id "u9", the link becomes
        // URL_BASE_WAI + "api/html/groupshare" + LANG + "&group_id=12&uid=u9". Post mode appends
        // "&post_id=" and postid instead.
        if (Game7724Application.isOpen) {
            if (type == Type_group) {
                shareurl = AppConf.URL_BASE_WAI + "api/html/groupshare" + AppConf.LANG + "&group_id=" + group_id + "&uid=" + currentUser.getId();
            } else {
                shareurl = AppConf.URL_BASE_WAI + "api/html/postshare" + AppConf.LANG + "&post_id=" + postid;
            }
        }
        switch (view.getId()) {
            case R.id.share_facebook_imageview: {
                // Facebook gets the background image URL itself, not the saved file.
                faceBookShareUtils.share(group_name, group_bgimg, shareurl);
            }
            break;
            case R.id.share_twitter_imageview: {
                // This only starts Twitter authorization; the tweet is composed in twitterInit's
                // success callback.
                myTwitterAuthorClient.go(this);
            }
            break;
        }
        Log.e(tag, shareurl);
    }
}
