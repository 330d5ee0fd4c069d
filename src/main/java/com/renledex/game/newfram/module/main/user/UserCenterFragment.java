/*
 * Shows the signed-in user's profile header, download count, real-name status and menu shortcuts,
 * and sends signed-out taps on several entries to the login screen. prepareView runs once from
 * initView and binds every view and click handler. onResume calls setView, which calls
 * updateUiWithUser; that method paints the header from the locally held user and, when signed in,
 * asks the presenter for fresh user info and the real-name record. The presenter answers through
 * the anonymous UserCenterView built in createPresenter. Its callbacks repaint the same header
 * views and set the certificate flag that the certification entry reads when tapped. Login is
 * started with request code 555.
 */
package com.renledex.game.newfram.module.main.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.FileUtil;
import com.renledex.game.game7724.utils.PackageUtils;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.helper.DownloadAllDataCountHelper;
import com.renledex.game.newfram.model.IsShowScoreModel;
import com.renledex.game.newfram.model.RedDotModel;
import com.renledex.game.newfram.model.RealNameInfoModel;
import com.renledex.game.newfram.model.UserInfoModel;
import com.renledex.game.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.game.newfram.module.main.user.collectitem.CollectActivity;
import com.renledex.game.newfram.module.main.user.feedback.FeedbackActivity;
import com.renledex.game.newfram.module.setting.SettingActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

public class UserCenterFragment extends MvpFragment<UserCenterPresenter> {

    RoundedImageView roundedImageView;
    TextView usernameText;
    TextView uidText;
    TextView unloginText;
    ImageView doubleArrowImg;
    TextView myGameCountText;
    TextView myGiftCountText;
    TextView versionCodeText;
    LinearLayout loginView;
    private String access_token;
    /**
     * Last red-dot reply with code 1, stored by getRedDotData before it compares timestamps
     * against the saved copy.
     */
    RedDotModel mRedDotModel;
    IsShowScoreModel mIsShowScoreModel;
    TextView odd_coin_text;
    private TextView downlaod_size_tv;

    private int downloadSize;
    private TextView no_certified_text;
    private LinearLayout ok_certified_ll;
    /**
     * True when the last real-name reply held a record. getRealNameInfo sets it and sign-out
     * clears it, and it decides which certification screen the entry opens. It starts false, so
     * until the first reply arrives the entry opens the form.
     */
    private boolean certificate = false;

    /**
     * Host context stored by both onAttach overloads. The login-row click reads the saved token
     * through it.
     */
    Context context;
    /**
     * Counts all downloads and reports the total through the listener registered in prepareView.
     */
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;
    /**
     * Red dot shown when any server message timestamp differs from the locally saved snapshot.
     */
    View redDotImg;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base initView runs first. The layout is inflated without attaching it to container
        // because the returned view is the fragment's root and the framework adds it.
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_user_center_fragment, container, false);
        prepareView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onResume() {
        // Repaints on every return to the foreground, so a login or profile edit done in another
        // screen shows up here.
        super.onResume();
        setView();
    }

    /**
     * The login row, which guideInit highlights.
     */
    LinearLayout guidehightview;

    private void prepareView(View view) {
        roundedImageView = (RoundedImageView) view.findViewById(R.id.user_center_round_imageView);
        usernameText = (TextView) view.findViewById(R.id.user_center_username_text);
        uidText = (TextView) view.findViewById(R.id.user_center_uid_text);
        unloginText = (TextView) view.findViewById(R.id.user_center_unlogin_text);
        downlaod_size_tv = (TextView) view.findViewById(R.id.downlaod_size_tv);
        no_certified_text = (TextView) view.findViewById(R.id.no_certified_text);
        ok_certified_ll = (LinearLayout) view.findViewById(R.id.ok_certified_ll);
        guidehightview = (LinearLayout) view.findViewById(R.id.login_ll);

        // The host is cast to AppCompatActivity, so this fragment has to be hosted by one or the
        // cast throws.
        mDownloadAllDataCountHelper = new DownloadAllDataCountHelper((AppCompatActivity) getActivity());
        mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
            @Override
            public void getDownloadAllDataCount(int count) {
                // Concatenating with an empty string turns the count into text. Passing the int on
                // its own would make setText treat it as a string resource id.
                downlaod_size_tv.setText("" + count);
            }
        });

        loginView = (LinearLayout) view.findViewById(R.id.user_center_login_view);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onclick");
                // Decides by the stored token, not by UserInfo.isLogin. An empty or "0" token
                // counts as signed out and opens login with request code 555. Any other token
                // opens profile editing.
                String access_token = SharedPreferencesUtils.getStringPreference(context, "access_token");
                if (access_token.equals("") || access_token.equals("0")) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));

                if (!UserInfo.isLogin()) {
                }
            }
        });

        doubleArrowImg = (ImageView) view.findViewById(R.id.user_center_double_arrow_img);
        doubleArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same choice as the login row, but decided by UserInfo.isLogin.
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    startActivity(new Intent(mActivity, UserEditInfoActivity.class));
                }
            }
        });
        myGameCountText = (TextView) view.findViewById(R.id.user_center_my_game_count_text);
        myGiftCountText = (TextView) view.findViewById(R.id.user_center_my_gift_count_text);
        LinearLayout user_center_my_downlaod_view = (LinearLayout) view.findViewById(R.id.user_center_my_downlaod_view);
        user_center_my_downlaod_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        LinearLayout user_center_my_game_view = (LinearLayout) view.findViewById(R.id.user_center_my_game_view);
        user_center_my_game_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    Intent intent = new Intent(mActivity, CollectActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Game7724Application.isOpen shows or hides the collection and download entries together.
        // It is read only here, while views are bound, so a later change takes effect only when
        // the view is rebuilt.
        if (Game7724Application.isOpen) {
            user_center_my_game_view.setVisibility(View.VISIBLE);
            user_center_my_downlaod_view.setVisibility(View.VISIBLE);
        } else {
            user_center_my_game_view.setVisibility(View.GONE);
            user_center_my_downlaod_view.setVisibility(View.GONE);

        }


        view.findViewById(R.id.user_center_question_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else
                    startActivity(new Intent(mActivity, FeedbackActivity.class));
            }
        });

        view.findViewById(R.id.user_center_my_msg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else
                    startActivity(new Intent(mActivity, TribalGroupMsgActivity.class));
            }
        });

        // Opens CustomerListActivity with no login check, unlike the question-posts entry above.
        view.findViewById(R.id.user_center_feedback_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, CustomerListActivity.class));
            }
        });

        view.findViewById(R.id.user_center_certification_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                } else {
                    // certificate reflects the last real-name reply, so tapping before that reply
                    // arrives opens the form even for a certified user.
                    if (certificate)
                        startActivity(new Intent(mActivity, UserCertificationOkActivity.class));
                    else
                        startActivity(new Intent(mActivity, UserCertificationActivity.class));
                }
            }
        });

        view.findViewById(R.id.user_center_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SettingActivity.class);
                getActivity().startActivity(intent);
            }
        });
        versionCodeText = (TextView) view.findViewById(R.id.user_center_version_code_text);
        // The label is the localized current-version string, then a full-width colon, then the
        // package's version name.
        versionCodeText.setText(mActivity.getString(R.string.current_version) + "：" +
                PackageUtils.getCurrentVersionName(mActivity));

        redDotImg = view.findViewById(R.id.red_dot_img);
        odd_coin_text = (TextView) view.findViewById(R.id.odd_coin_text);
    }

    private void guideInit() {
        // A one-page guide over the login row. The label identifies it to the guide library, and
        // alwaysShow(false) with setShowCounts(1) limits it to one display under that label.
        NewbieGuide.with(this).setLabel("UserCenterFragment").alwaysShow(false).setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(guidehightview)
                        .setLayoutRes(R.layout.user_center_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                // Sets the guide layout's own text to the acknowledge string each
                                // time the page is inflated.
                                TextView textView = (TextView) view.findViewById(R.id.guide_text);
                                textView.setText(R.string.guide_i_know);
                            }
                        })
                ).show();
    }

    /**
     * 按登录状态刷新用户信息区域，已登录时同时请求最新用户信息
     */
    private void updateUiWithUser() {
        // Both requests are sent before the header is painted from the locally held user. The
        // cached values show at once, and the presenter callbacks overwrite them when the replies
        // arrive.
        if (UserInfo.isLogin()) {
            mvpPresenter.getUserinfoData(SharedPreferencesUtils.getStringPreference(getContext(), "access_token"));
            mvpPresenter.getRealNameInfo();
            IUser user = UserInfo.getCurrentUser();
            // A blank or whitespace-only nickname falls back to the app name followed by the UUID.
            // For example, nickname "  " with UUID 123 shows the app name immediately followed by
            // 123.
            if (!TextUtils.isEmpty(user.getNickname().trim()))
                usernameText.setText(user.getNickname());
            else {
                String string = getResources().getString(R.string.appname);
                usernameText.setText(string + user.getUuid());
            }
            uidText.setText("UID:" + user.getUuid());

            usernameText.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.VISIBLE);
            unloginText.setVisibility(View.GONE);
            doubleArrowImg.setVisibility(View.GONE);
            loginView.setClickable(true);

            String userhead = user.getAvatar();
            // Default icon while loading and the user_avatar drawable if the load fails. The
            // network callback below uses icon_default for both cases.
            Glide.with(mActivity)
                    .load(user.getAvatar())
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.user_avatar)
                    .into(roundedImageView);
        } else {
            // Signed out: hides the name and UID, shows the login prompt and arrow, resets the
            // avatar, and hides both certification indicators. It also clears certificate so a
            // stale value cannot carry over to the next login.
            usernameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            unloginText.setVisibility(View.VISIBLE);
            doubleArrowImg.setVisibility(View.VISIBLE);
            loginView.setClickable(true);
            roundedImageView.setImageResource(R.drawable.icon_default);
            certificate = false;
            ok_certified_ll.setVisibility(View.GONE);
            no_certified_text.setVisibility(View.GONE);
        }

    }

    /**
     * Single refresh entry point, used by onResume and by the login result.
     */
    private void setView() {
        updateUiWithUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repaints only when both the result code and the request code are 555. Any other result
        // leaves the header to the refresh that onResume does on return.
        if (resultCode == 555) {
            switch (requestCode) {
                case 555:
                    setView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected UserCenterPresenter createPresenter() {
        return new UserCenterPresenter(new UserCenterView() {
            @Override
            public void getUserinfoData(UserInfoModel model) {
                // A null model is ignored. Code 0 is success, and no branch here touches
                // certificate or the certification indicators.
                if (model != null) {
                    if (model.getCode() == 0) {//成功返回
                        Log.e("getUuid------->>", model.getData().getUuid());
                        // Same nickname fallback as updateUiWithUser, this time applied to the
                        // server's copy of the user.
                        if (!TextUtils.isEmpty(model.getData().getNickname().trim()))
                            usernameText.setText(model.getData().getNickname());
                        else {
                            String string = getResources().getString(R.string.appname);
                            usernameText.setText(string + model.getData().getUuid());
                        }

                        Log.e(tag, "size" + model.getData().getNickname().length());

                        IUser iUser = model.getData();
                        // The fresh server user is handed to UserInfo.makeFinalUser before the UID
                        // and visibility are updated.
                        UserInfo.makeFinalUser(iUser);
                        uidText.setText("UID:" + model.getData().getUuid());
                        usernameText.setVisibility(View.VISIBLE);
                        uidText.setVisibility(View.VISIBLE);
                        unloginText.setVisibility(View.GONE);
                        doubleArrowImg.setVisibility(View.GONE);
                        loginView.setClickable(true);

                        // Unlike the cached path in updateUiWithUser, a failed avatar load here
                        // falls back to icon_default.
                        Glide.with(mActivity)
                                .load(model.getData().getAvatar())
                                .placeholder(R.drawable.icon_default)
                                .error(R.drawable.icon_default)
                                .into(roundedImageView);
                    } else if (model.getCode() == 10111) {
                        // Code 10111 only logs and leaves the header as updateUiWithUser painted
                        // it.
                        Log.i(tag, "!!!!!!!!!!!!!!!!!");
                    } else {
                        // Any other code paints the signed-out look but leaves certificate and
                        // both certification indicators unchanged.
                        UserCenterFragment.this.usernameText.setVisibility(View.GONE);
                        UserCenterFragment.this.uidText.setVisibility(View.GONE);
                        UserCenterFragment.this.unloginText.setVisibility(View.VISIBLE);
                        UserCenterFragment.this.doubleArrowImg.setVisibility(View.VISIBLE);
                        UserCenterFragment.this.roundedImageView.setImageResource(R.drawable.icon_default);
                        UserCenterFragment.this.loginView.setClickable(true);
                    }
                }
            }

            @Override
            public void getRedDotData(RedDotModel model) {
                // Only replies with code 1 are used. If no saved copy exists, the reply is saved
                // as the baseline and the dot is left alone. Otherwise the dot appears when any of
                // the three timestamps differs from the baseline. For example, a saved
                // lastSysMsgTime of 100 against a reply of 120 shows the dot, and all three equal
                // hides it. INVISIBLE keeps its layout space.
                if (model != null && model.getCode() == 1) {
                    mRedDotModel = model;
                    RedDotModel orderModel = (RedDotModel) FileUtil.readFromLocal(
                            AppConf.getRedDotFileDirs(Game7724Application.context));
                    if (orderModel != null) {
                        //如果不等,证明有数据更新
                        if (orderModel.getData().getLastSysMsgTime() != model.getData().getLastSysMsgTime() ||
                                orderModel.getData().getLastCommentMsgTime() != model.getData().getLastCommentMsgTime() ||
                                orderModel.getData().getLastFeedbackMsgTime() != mRedDotModel.getData().getLastFeedbackMsgTime()) {
                            redDotImg.setVisibility(View.VISIBLE);
                        } else {
                            redDotImg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Writes only when no file exists. This code never overwrites an existing
                        // file, so later replies are always compared with the first saved one.
                        FileUtil.serialize2Local(model, AppConf.getRedDotFileDirs(Game7724Application.context));
                    }
                }
            }




            @Override
            public void getRealNameInfo(RealNameInfoModel model) {
                // Certified when the server holds a record; the header shows which.
                certificate = model != null && model.getData() != null && !model.getData().isEmpty();
                // Exactly one of the two indicators is visible after any reply, and a null model
                // or empty data counts as uncertified.
                ok_certified_ll.setVisibility(certificate ? View.VISIBLE : View.GONE);
                no_certified_text.setVisibility(certificate ? View.GONE : View.VISIBLE);
            }

            // Failure and loading callbacks do nothing here, so a failed request leaves whatever
            // updateUiWithUser painted.
            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getDataFail(String msg) {
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
            }
        });
    }
}
