/*
 * Screen for moving the platform-coin account to a new phone number: the user enters the currently
 * bound number, a new number, a picture captcha and an SMS code. Both buttons check the fields in
 * a fixed order and stop at the first empty one, marking it with an error. Valid input goes to
 * CoinUnbindPresenter, which calls the API and reports back through the anonymous CoinUnbindView
 * built in createPresenter. That view closes the progress dialog, toasts the server message, and
 * closes the screen when the rebind returns code 1.
 */
package com.renledex.game.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.BaseModel;

/**
 * 平台币绑定手机号页面
 */

public class CoinUnbindActivity extends MvpActivity<CoinUnbindPresenter> {
    /**
     * Intent extra key whose string is shown in the header as the currently bound number; without
     * the extra, the concatenation below shows "null".
     */
    public static final String PHONE_KEY = "PHONE_KEY";

    /**
     * All of these are looked up in prepareView and read inside the click and editor listeners
     * when they fire, not when the listeners are attached.
     */
    private EditText currentPhoneEditText;
    private EditText phoneCodeEditText;
    private EditText picCodeEditText;
    private EditText phoneEditText;
    private TextView currentPhoneText;
    private TextView btntext;
    private TextView phoneCodeBtn;
    private ImageView picCodeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before prepareView, because every findViewById there searches it.
        setContentView(R.layout.coin_unbind_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("绑定新手机");
        String currentPhone = getIntent().getStringExtra(PHONE_KEY);
        currentPhoneText = (TextView) findViewById(R.id.current_phone_text);
        // Display only; the number actually sent is whatever the user types into
        // currentPhoneEditText.
        currentPhoneText.setText("当前绑定手机号：" + currentPhone);

        btntext = (TextView) findViewById(R.id.btn_text);
        // Submit: checks current number, new number, picture code and SMS code in that order. Only
        // the first empty field gets an error; for example, a filled current number with an empty
        // new number marks only the new-number field and sends nothing.
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentphone = currentPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(currentphone)){
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                }else {
                    String phone = phoneEditText.getText().toString();
                    if (TextUtils.isEmpty(phone)){
                        phoneEditText.setError("请输入新绑定手机号");
                    }else {
                        String picCode = picCodeEditText.getText().toString();
                        if (TextUtils.isEmpty(picCode)){
                            picCodeEditText.setError("请输入图片验证码");
                        }else {
                            String phoneCode = phoneCodeEditText.getText().toString();
                            if (TextUtils.isEmpty(phoneCode)){
                                phoneCodeEditText.setError("请输入手机验证码");
                            }else {
                                // showLoading on the presenter's view calls showCircleProgress;
                                // the null check skips it when no view is attached.
                                if (mvpPresenter.mvpView != null) {
                                    mvpPresenter.mvpView.showLoading();
                                }
                                // Only the current number, new number and SMS code are passed on;
                                // the picture code is checked here but not included.
                                mvpPresenter.getUnindPhone(currentphone,phone,phoneCode);
                            }
                        }
                    }
                }

            }
        });

        phoneCodeBtn = (TextView) findViewById(R.id.phone_Code_Btn);
        // SMS-code button: runs the same first three checks. With an empty SMS field it requests a
        // code; with a filled one it submits the rebind exactly like the submit button.
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentphone = currentPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(currentphone)){
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                }else {
                    String phone = phoneEditText.getText().toString();
                    if (TextUtils.isEmpty(phone)){
                        phoneEditText.setError("请输入新绑定手机号");
                    }else {
                        String picCode = picCodeEditText.getText().toString();
                        if (TextUtils.isEmpty(picCode)){
                            picCodeEditText.setError("请输入图片验证码");
                        }else {
                            String phoneCode = phoneCodeEditText.getText().toString();
                            if (TextUtils.isEmpty(phoneCode)){
                                if (mvpPresenter.mvpView != null) {
                                    mvpPresenter.mvpView.showLoading();
                                }
                                // The code is requested for the new number, together with the
                                // picture code and the fixed flag "2".
                                mvpPresenter.getPhoneCode(phone,picCode,"2");


                                // Runs right after the request starts, so the SMS field shows its
                                // prompt while the code is on its way.
                                phoneCodeEditText.setError("请输入手机验证码");
                            }else {
                                if (mvpPresenter.mvpView != null) {
                                    mvpPresenter.mvpView.showLoading();
                                }
                                mvpPresenter.getUnindPhone(currentphone,phone,phoneCode);
                            }
                        }
                    }
                }

            }
        });

        currentPhoneEditText = (EditText) findViewById(R.id.current_phone_EditText);
        currentPhoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's Done action or a hardware Enter key; event is null for
                // plain IME actions, hence the check. Returning true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Unlike the other fields, Done here goes through the SMS-code button: an
                    // empty code requests one, a filled code submits.
                    phoneCodeBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // Memory and disk caching are both off because the captcha URL never changes. A cached
        // copy would show an old image instead of the current challenge.
        Glide.with(mActivity).load(AppConf.VALIDATE_CODE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(picCodeImg);
        // Tapping the captcha fetches a fresh one from the same URL.
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mActivity).load(AppConf.VALIDATE_CODE)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(picCodeImg);
            }
        });

        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Done on the picture-code field submits, so an empty SMS field only gets its
                    // error prompt here; no code is requested.
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Done on the new-number field also submits through the full validation chain.
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected CoinUnbindPresenter createPresenter() {
        // Presenter results land here on the activity's side.
        return new CoinUnbindPresenter(new CoinUnbindView() {
            @Override
            public void getPhoneCode(BaseModel model) {
                // The progress dialog is closed first, whatever the outcome.
                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 1) {
                    }
                    // The server message is toasted for every code; a null model shows nothing.
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getUnbindPhone(BaseModel model) {
                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // Code 1 means the rebind succeeded and the screen closes; finish does not
                        // return early, so the toast below still runs.
                        finish();

                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Receives the message from the presenter's onFailure; the server status code is
                // not passed along.
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // Loading hooks map onto the activity's circle progress dialog.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
