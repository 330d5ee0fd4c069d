/*
 * Registration screen that collects an account name, password, image captcha and agreement
 * consent. It validates them locally, posts them to the register endpoint and, on success, returns
 * the credentials to the launching screen. A background thread downloads the captcha image and
 * hands it to a main-thread handler. The account field also serves as the phone number when
 * requesting an SMS code. The send-code button starts disabled, becomes enabled when text is typed
 * into the captcha field, and is held off during a 180-second countdown tracked by isCounting.
 */
package com.renledex.game.game7724.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.model.PhoneCodeNewModel;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.IController;
import com.renledex.game.game7724.utils.MD5Util;
import com.renledex.game.game7724.utils.UserController;
import com.renledex.game.game7724.widget.TimeCheckerView;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.utils.EmojiFilterUtils;
import com.renledex.game.newfram.utils.GetInternetPicture;
import com.renledex.game.newfram.utils.MakeHash;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kymjs.kjframe.http.HttpParams;

public class RegisterNewActivity extends BaseNewActivity {
    /**
     * Result code given to setResult after a successful registration, sent together with the
     * username and pwd extras. The launching screen compares resultCode against it.
     */
    public static int RESULT_DONE = 1211;
    private EditText usernameEt, ckepasswordEt, codeEt, pic_text;
    private Button registerButton;
    private TimeCheckerView keycode_btn;
    CheckBox checkBox;
    private LinearLayout error_ll;
    private ImageView pic_img;
    private TextView error_text;
    /**
     * True from a successful SMS request until the countdown's timeout. While it is set, edits to
     * the captcha field cannot re-enable the send-code button.
     */
    private boolean isCounting;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may safely set pic_img. getBitmap's worker thread posts the
     * downloaded captcha bitmap as msg.obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            pic_img.setImageBitmap((Bitmap) msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        // initView must follow setContentView, because it looks up views in that layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        error_ll = (LinearLayout) findViewById(R.id.error_ll);
        error_text = (TextView) findViewById(R.id.error_text);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        pic_img = (ImageView) findViewById(R.id.pic_img);
        registerButton = (Button) findViewById(R.id.registerButton);
        registerButton.setEnabled(true);
        keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);
        // Stays disabled until the captcha field has text; picEditTextChange controls it after
        // that.
        keycode_btn.setEnabled(false);
        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        // A password input type switches the field to a monospace font, so the default typeface is
        // set again afterwards.
        ckepasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ckepasswordEt.setTypeface(Typeface.DEFAULT);
        codeEt = (EditText) findViewById(R.id.codeEt);

        findViewById(R.id.btAgreement).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RegisterNewActivity.this, WebAgreementActivity.class));
            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkbox);

        // Listeners are wired first, then getBitmap starts downloading the first captcha image.
        initCompListener();
        getBitmap();

    }

    /**
     * Shows a cancelable dialog whose WebView loads AppConf.AgreementUrl. The layout is inflated
     * with CocosPlayTiny's activity as context, while the builder uses this activity.
     */
    private void showDialog() {
        View view = View.inflate(CocosPlayTiny.getActivity(), R.layout.agreement_web_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        TextView suer = (TextView) view.findViewById(R.id.suer);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.loadUrl(AppConf.AgreementUrl);
        suer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
    }

    private void initCompListener() {
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaves the screen without setting a result.
                finish();
            }
        });
        // Both the refresh icon and a tap on the image fetch a new captcha, and each tap starts a
        // separate download.
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBitmap();
            }
        });
        pic_img.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getBitmap();
            }
        });
        picEditTextChange();
        register();
        getPhoneCode();
    }

    /**
     * Downloads the captcha from AppConf.IMAGE_CODE_WAI off the main thread, because a network
     * fetch there would block the UI, and passes the bitmap to handler. When calls overlap, each
     * starts its own thread, and the message handled last decides which image stays shown.
     */
    private void getBitmap() {
        new Thread(new Runnable() {
            @Override public void run() {
                Bitmap bm =
                    GetInternetPicture.getInternetPicture(RegisterNewActivity.this, AppConf.IMAGE_CODE_WAI);
                Message msg = new Message();
                msg.obj = bm;
                handler.sendMessage(msg);
            }
        }).start();
    }
    private void register() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                registerPeople();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and usually
     * sets error_text. The order is: non-empty account, captcha and password; agreement checked;
     * not all digits; no special characters or emoji; only letters, digits and underscore; account
     * length 6 to 16; no emoji in the password; password length 6 to 16. Only after all of these
     * pass is the request posted.
     */
    private void registerPeople() {
        String username = usernameEt.getText().toString().trim();
        String pictext = pic_text.getText().toString().trim();
        String ckepasswordtext = ckepasswordEt.getText().toString().trim();
        boolean checked = checkBox.isChecked();

        if (TextUtils.isEmpty(username)) {
            error_text.setText(getString(R.string.account_cannot_be_empty));
            CommonUtils.showToast(this, getString(R.string.account_cannot_be_empty));
        } else if (TextUtils.isEmpty(pictext)) {
            error_text.setText(getString(R.string.please_enter_the_characters_on_the_pictures));
            CommonUtils.showToast(this, getString(R.string.please_enter_the_characters_on_the_pictures));
        } else if (TextUtils.isEmpty(ckepasswordtext) || ckepasswordtext.length() == 0) {
            error_text.setText(getString(R.string.password_can_not_be_blank));
            CommonUtils.showToast(this, getString(R.string.password_can_not_be_blank));
        } else if (!checked) {
            CommonUtils.showToast(this, getString(R.string.agree_agreement_first));
        } else {
            // matches() requires the whole name to be digits, so "123456" is rejected while
            // "abc123" passes. An empty name never reaches this point.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(username);
            boolean result = isNum.matches();
            if (result) {
                error_text.setText(R.string.account_cannot_be_pure_digital);
                CommonUtils.showToast(this, getString(R.string.account_cannot_be_pure_digital));
            } else if (hasSpecialChar(username)) {
                CommonUtils.showToast(this, getString(R.string.please_edit_pw_or_name_without_special_char));
            } else if (EmojiFilterUtils.containsEmoji(username)) {
                CommonUtils.showToast(this, getString(R.string.erro_emoji));
            } else {
                // Allows only ASCII letters, digits and underscore: "player_01" passes, while
                // "player.01" is rejected.
                boolean result1 = username.matches("[0-9A-Za-z_]*");
                if (result || !result1) {
                    error_text.setText(getString(R.string.account_edit_erro));
                    CommonUtils.showToast(this, getString(R.string.account_edit_erro));
                } else {
                    // The bounds are inclusive: "abc_1", with 5 characters, is rejected, while any
                    // name of 6 to 16 characters passes.
                    if (username.length() < 6 || username.length() > 16) {
                        CommonUtils.showToast(this, getString(R.string.please_enter_6_16_account));
                        error_text.setText(getString(R.string.please_enter_6_16_account));
                        return;
                    }
                    if (EmojiFilterUtils.containsEmoji(ckepasswordtext)) {
                        CommonUtils.showToast(this, getString(R.string.erro_emoji));
                        return;
                    }
                    if (TextUtils.isEmpty(ckepasswordtext) || ckepasswordtext.length() == 0) {
                        error_text.setText(getString(R.string.password_can_not_be_blank));
                        CommonUtils.showToast(this, getString(R.string.password_can_not_be_blank));
                        return;
                    }
                    // Length is counted on the trimmed text: "12345" fails, "123456" passes, and
                    // 17 characters fail.
                    if( ckepasswordtext.length() < 6 || ckepasswordtext.length() > 16){
                        CommonUtils.showToast(this, getString(R.string.the_password_format_is_incorrect));
                        error_text.setText(getString(R.string.the_password_format_is_incorrect));
                        return;
                    }
                    HttpParams params = new HttpParams();
                    params.put("name", username);
                    // Only the MD5 of the trimmed password is sent. Each request also carries a
                    // fresh hash built from AppConf.hashbase.
                    params.put("pass", MD5Util.getMD5(ckepasswordtext));
                    params.put("device", "android");
                    params.put("captcha", pictext);
                    params.put("hash", MakeHash.makeHashStr(AppConf.hashbase));
                    Log.e("captcha--------->>", pic_text.getText().toString());
                    // The loading dialog opens before the post, and doFinish dismisses it first,
                    // whatever the outcome.
                    showLoadingDialog(getString(R.string.registering));
                    // The endpoint is AppConf.REGISTER_WAI with AppConf.LANG appended.
                    DasHttp.postRegister(this, AppConf.REGISTER_WAI + AppConf.LANG, params,
                        new DasHttpCallBack<AuthModel>(AuthModel.class) {
                            @Override
                            public void doFinish(boolean isNetCanWork, boolean isUseCache, AuthModel authModel) {
                                dismissLoadingDialog();
                                // With the network down, a network-error toast is shown. With the
                                // network up, code 0 counts as success, any other code shows the
                                // server message, and a null model shows nothing.
                                if (isNetCanWork) {
                                    if (authModel != null && authModel.getCode() == 0) {
                                        Intent intent = new Intent();
                                        // Name and password are read again from the fields and
                                        // trimmed when the response arrives. The password put in
                                        // the result is the plain text, not the MD5 that was sent.
                                        String name = usernameEt.getText().toString().trim();
                                        intent.putExtra("username", name);
                                        String pw = ckepasswordEt.getText().toString().trim();
                                        intent.putExtra("pwd", pw);
                                        com.renledex.game.game7724.base.Log.e("regist", "name:"+name);
                                        setResult(RESULT_DONE, intent);//注册成功，把用户名和密码传回上一界面
                                        finish();
                                        CommonUtils.showToast(RegisterNewActivity.this,"ok:" + authModel.getMsg());
                                    } else {
                                        if (authModel != null) {
                                            CommonUtils.showToast(RegisterNewActivity.this, "ok:" + authModel.getMsg());
                                        }
                                    }
                                } else {
                                    CommonUtils.showToast(RegisterNewActivity.this,
                                        getString(R.string.network_error));
                                }
                            }
                        });
                }
            }
        }
    }

    /**
     * 注册  获取手机验证码
     */
    private void getPhoneCode() {

        keycode_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String username = usernameEt.getText().toString();
                String pictext = pic_text.getText().toString();
                // The account field is treated as the phone number. A code is requested only if
                // CommonUtils.isMobileNO accepts it, and the request passes "1" and the captcha
                // text as given.
                if (CommonUtils.isMobileNO(username)) {
                    showLoadingDialog("");
                    //获取手机验证码
                    UserController.fetchCheckNewCode(RegisterNewActivity.this, "1", pictext, username,
                        new IController() {
                            @Override
                            public void onControllerCallback(Object obj) {
                                dismissLoadingDialog();
                                if (obj != null && obj instanceof PhoneCodeNewModel) {
                                    PhoneCodeNewModel res = (PhoneCodeNewModel) obj;
                                    CommonUtils.showToast(RegisterNewActivity.this, res.getMsg());
                                    // Here code 1 marks success, unlike the register reply, which
                                    // uses 0. isCounting is set so the captcha watcher cannot
                                    // re-enable the button before timeout restores its label and
                                    // enables it.
                                    if (res.getCode() == 1) {
                                        isCounting = true;
                                        keycode_btn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                                            @Override public void timeout() {
                                                isCounting = false;
                                                keycode_btn.setEnabled(true);
                                                keycode_btn.reset(getString(R.string.text_send_keycode));
                                            }
                                        });
                                    } else {
                                        // Any other code shows the message and makes the button
                                        // usable again at once, with no countdown.
                                        Toast.makeText(RegisterNewActivity.this, res.getMsg(), Toast.LENGTH_LONG)
                                            .show();
                                        CommonUtils.showToast(RegisterNewActivity.this, res.getMsg());
                                        keycode_btn.reset(getString(R.string.text_send_keycode));
                                        keycode_btn.setEnabled(true);
                                    }
                                } else {//失败
                                    // Reached when the result is null or not a PhoneCodeNewModel.
                                    error_text.setText(getString(R.string.sms_failed_to_send));
                                    CommonUtils.showToast(RegisterNewActivity.this,
                                        getString(R.string.sms_failed_to_send));
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setEnabled(true);
                                }
                            }
                        });
                } else {
                    // No request is sent for a number that isCommonUtils.isMobileNO rejects.
                    error_text.setText(getString(R.string.please_enter_the_correct_phone_number));
                    CommonUtils.showToast(RegisterNewActivity.this,
                        getString(R.string.please_enter_the_correct_phone_number));
                }
            }
        });
    }

    //实现文本框字符变化时时的自动操作
    private void picEditTextChange() {
        pic_text.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Enables send-code only when the captcha has text and no countdown is running.
                // For example, typing one character after a timeout enables it, while typing
                // during a countdown, or clearing the field, disables it.
                if (s.length() > 0 && !isCounting) {
                    keycode_btn.setEnabled(true);
                } else {
                    keycode_btn.setEnabled(false);
                }
            }
        });
    }

}
