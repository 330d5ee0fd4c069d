/*
 * Collects a real name and an ID number, checks them locally, and submits them through
 * UserCertificationPresenter. prepareView binds the fields, limits ID input to digits and X, and
 * validates both fields when the submit button is tapped. After validation it shows a progress
 * circle and calls realNameAuthData. The reply arrives in the UserCertificationView callback,
 * which hides the progress, swaps the form for a success panel on code 1, and toasts the server
 * message.
 */
package com.renledex.game.newfram.module.main.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.certificateModel;
import com.renledex.game.newfram.utils.IDCard;

public class UserCertificationActivity extends MvpActivity<UserCertificationPresenter> {
    private EditText current_name_editText;
    private EditText new_num_editText;
    private TextView btntext;
    private TextView text_copy;
    private TextView btn_text_ok;
    /**
     * ll_conten holds the entry form, and ll_conten_ok is the success panel shown in its place
     * after a code 1 reply.
     */
    private LinearLayout ll_conten;
    private LinearLayout ll_conten_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar(R.string.certification);
        current_name_editText = (EditText) findViewById(R.id.current_name_editText);
        new_num_editText = (EditText) findViewById(R.id.new_num_editText);
        text_copy = (TextView) findViewById(R.id.text_copy);
        // Makes this text selectable so the user can copy it.
        text_copy.setTextIsSelectable(true);

        btntext = (TextView) findViewById(R.id.btn_text);
        btn_text_ok = (TextView) findViewById(R.id.btn_text_ok);
        ll_conten = (LinearLayout) findViewById(R.id.ll_conten);
        ll_conten_ok = (LinearLayout) findViewById(R.id.ll_conten_ok);
        // Accepts only the digits 0 to 9 and uppercase X. Lowercase x is rejected, and the phone
        // input type brings up a numeric-style keypad.
        new_num_editText.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;

            }

            @Override
            protected char[] getAcceptedChars() {
                // 定义只接收输入的字符集
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0','X'};
            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first problem: empty name, empty ID,
                // then IDCard.isLegalId. The request is sent only after all three pass.
                String name = current_name_editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    current_name_editText.setError("请输入您的真实姓名，如张三");
                    return;
                }
                String idcard = new_num_editText.getText().toString().trim();
                if (TextUtils.isEmpty(idcard)) {
                    new_num_editText.setError("请输入您的16或18位身份证号码");
                    return;
                }
                if (!IDCard.isLegalId(idcard)) {
                    toastShow("输入的身份证号不合法，请重新输入！");
                    return;
                }
                // Shows the progress circle through the view callback, which calls
                // showCircleProgress. The reply callback dismisses it.
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.realNameAuthData(name, idcard);
            }
        });
    }

    @Override
    protected UserCertificationPresenter createPresenter() {
        return new UserCertificationPresenter(new UserCertificationView() {
            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Failure text from the presenter is toasted. The int overload above ignores its
                // code.
                toastShow(msg);
            }

            @Override
            public void realNameAuthData(certificateModel model) {
                // Progress is dismissed first, even when the model is null.
                dismissCircleProgress();
                if (model != null) {

                    // On code 1 the form is replaced by the success panel, whose button closes the
                    // activity. The server message is toasted for every non-null reply, whether it
                    // succeeded or not.
                    if (model.getCode() == 1) {
                        ll_conten.setVisibility(View.GONE);
                        ll_conten_ok.setVisibility(View.VISIBLE);
                        btn_text_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    toastShow(model.getMsg());
                }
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
}
