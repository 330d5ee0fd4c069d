/*
 * Screen where the user binds a phone number by typing the number and a picture captcha,
 * requesting a phone verification code, typing that code and, when launched with IS_THIRD_KEY
 * equal to 1, also setting and confirming a login password. onCreate reads that flag, and
 * prepareView wires every field and button. The send-code and submit buttons hand validated input
 * to CoinPhoneBindPresenter. Results come back through the anonymous CoinPhoneBindView built in
 * createPresenter, which runs the countdown on the send-code button and finishes with RESULT_OK
 * after a successful bind. The isCounting field is shared between that countdown and the
 * picture-code watcher so the send-code button is not enabled by typing while a countdown runs.
 */
package com.renledex.game.newfram.module.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.widget.TimeCheckerView;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.BaseModel;

public class CoinPhoneBindActivity extends MvpActivity<CoinPhoneBindPresenter> {
    private EditText pwdEditText;
    /**
     * Intent extra key; only the value 1 shows the password fields and makes submit require them.
     */
    public static final String IS_THIRD_KEY = "IS_THIRD_KEY";
    private EditText reconfirmPwdEditText;
    /**
     * Read from IS_THIRD_KEY; when the extra is absent it is -1, which behaves like any value
     * other than 1 and hides the password fields.
     */
    int isThird;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_phone_bind_activity);
        isThird = getIntent().getIntExtra(IS_THIRD_KEY,-1);
        prepareView();
        // This check runs after prepareView because pwdEditText and reconfirmPwdEditText are only
        // assigned there; hiding them earlier would dereference null fields.
        if (isThird!=1){
            findViewById(R.id.pwd_view).setVisibility(View.GONE);
            findViewById(R.id.reconfirm_Pwd_view).setVisibility(View.GONE);
            pwdEditText.setVisibility(View.GONE);
            reconfirmPwdEditText.setVisibility(View.GONE);
        }
    }

    private void prepareView() {
        initBackToolbar("绑定手机");
        reconfirmPwdEditText = (EditText) findViewById(R.id.reconfirm_Pwd_EditText);
        pwdEditText = (EditText) findViewById(R.id.pwd_EditText);
        // Pressing Done or Enter in either password field acts like tapping the submit button.
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        reconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        UserInfo.getCurrentUser();
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Checks run in order and stop at the first empty or mismatched field, marking it
                // with setError. For example, with isThird 1, phone and picture code filled and
                // the two passwords differing, only the reconfirm field is flagged and no request
                // is sent.
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if (TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                if (isThird==1){
                    String pwd = pwdEditText.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        pwdEditText.setError("请设置登陆密码");
                        return;
                    }
                    String repwd = reconfirmPwdEditText.getText().toString();
                    if (TextUtils.isEmpty(repwd)) {
                        reconfirmPwdEditText.setError("请再次输入密码");
                        return;
                    }
                    if (!repwd.equals(pwd)) {
                        reconfirmPwdEditText.setError("再次输入密码不一致");
                        return;
                    }
                    String phoneCode = phoneCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(phoneCode)) {
                        phoneCodeEditText.setError("请输入手机验证码");
                        return;
                    }
                    // Shows the progress dialog through the view interface; the view callbacks or
                    // hideLoading dismiss it when the request returns.
                    if (mvpPresenter.mvpView != null) {
                        mvpPresenter.mvpView.showLoading();
                    }
                    // In the password flow, the chosen password goes into the bind request
                    // together with the phone and its verification code.
                    mvpPresenter.getBindPhone(phone, phoneCode, pwd);
                }else {
                    String phoneCode = phoneCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(phoneCode)) {
                        phoneCodeEditText.setError("请输入手机验证码");
                        return;
                    }
                    if (mvpPresenter.mvpView != null) {
                        mvpPresenter.mvpView.showLoading();
                    }
                    // Without the password fields, an empty string is sent as the password.
                    mvpPresenter.getBindPhone(phone, phoneCode, "");
                }


            }
        });

        phoneCodeBtn = (TimeCheckerView) findViewById(R.id.phone_Code_Btn);
        // Starts disabled; the picture-code watcher enables it once that field has text.
        phoneCodeBtn.setEnabled(false);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                } else {
                    String picCode = picCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(picCode)) {
                        picCodeEditText.setError("请输入图片验证码");
                    } else {
                        // 请求发送手机验证码
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        // The result arrives in the view's getPhoneCode callback, which starts or
                        // resets the button's countdown.
                        mvpPresenter.getPhoneCode(phone, picCode,"2");
                    }
                }
            }
        });
        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        // Done or Enter in the verification-code field submits the form.
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);

        // Caching is turned off in memory and on disk so every load fetches a fresh captcha image
        // from AppConf.VALIDATE_CODE instead of showing the previous one.
        Glide.with(mActivity)
                .load(AppConf.VALIDATE_CODE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(picCodeImg);

        // Tapping the image reloads it, giving the user a new captcha.
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Glide.with(mActivity)
                        .load(AppConf.VALIDATE_CODE)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(picCodeImg);
            }
        });

        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        // Done or Enter in the picture-code field, and in the phone field below, triggers the
        // send-code button instead of submit, because these fields are filled before a code has
        // been sent.
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    phoneCodeBtn.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    phoneCodeBtn.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // Attached last, after picCodeEditText and phoneCodeBtn are both assigned.
        picEditTextChange();
    }

    private void picEditTextChange() {
        picCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Keeps the send-code button enabled exactly while the picture code is non-empty
                // and no countdown runs; an empty field disables it.
                if (s.length() > 0 && !isCounting) {
                    phoneCodeBtn.setEnabled(true);
                }else {
                    phoneCodeBtn.setEnabled(false);
                }
            }
        });
    }

    private EditText picCodeEditText;
    private ImageView picCodeImg;
    private EditText phoneCodeEditText;
    private EditText phoneEditText;

    private TextView btntext;
    private TimeCheckerView phoneCodeBtn;
    /**
     * True from a successful send-code response until the countdown times out; read by the
     * picture-code watcher.
     */
    private boolean isCounting;

    @Override
    protected CoinPhoneBindPresenter createPresenter() {
        // Callbacks run when the presenter's requests return; the two response handlers first
        // dismiss the progress dialog shown before the request.
        return new CoinPhoneBindPresenter(new CoinPhoneBindView() {
            @Override
            public void getPhoneCode(BaseModel response) {
                dismissCircleProgress();
                if (response != null) {
                    // Code 1 means the code was sent, so the button counts down from 180 and is
                    // re-enabled with its send label on timeout. Any other code puts the button
                    // straight back to its send label, enabled for a retry. The server message is
                    // toasted in both cases, and a null response only closes the dialog.
                    if (response.getCode() == 1) {
                        isCounting = true;
                        phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                            @Override
                            public void timeout() {
                                isCounting = false;
                                phoneCodeBtn.setEnabled(true);
                                phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                            }
                        });
                    } else {
                        phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                        phoneCodeBtn.setEnabled(true);
                    }
                    CoinPhoneBindActivity.this.toastShow(response.getMsg());
                }
            }

            @Override
            public void getBindPhone(BaseModel response) {
                dismissCircleProgress();
                if (response != null) {
                    // Code 1 returns RESULT_OK to the caller and closes the screen; otherwise the
                    // screen stays open for another attempt, and the message is toasted either
                    // way.
                    if (response.getCode() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    CoinPhoneBindActivity.this.toastShow(response.getMsg());
                }
            }

            @Override
            public void getDataFail(int retMsg) {

            }

            @Override
            public void getDataFail(String retMsg) {
                // The failure message from the presenter's onFailure is shown as a toast.
                toastShow(retMsg);
            }


            @Override
            public void showLoading() {
                // showLoading and hideLoading map to the activity's circular progress dialog.
                showCircleProgress();
            }


            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

}
