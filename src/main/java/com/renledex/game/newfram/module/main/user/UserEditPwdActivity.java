/*
 * Changes the signed-in user's password, which needs the current password plus the new one typed
 * twice. The confirm button, or done on the confirmation field, checks the three fields in a fixed
 * order and marks the first bad one with setError. If all checks pass, it shows the progress and
 * asks UserEditPwdPresenter to send the change. The reply returns through the anonymous
 * UserEditPwdView from createPresenter, which closes the screen on code 0. Two check boxes switch
 * the new-password fields between hidden and visible text, and two clear icons empty them.
 */
package com.renledex.game.newfram.module.main.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renledex.game.R;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.BaseModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.EmojiFilterUtils;

/**
 * 修改密码(需要原密码)
 */
public class UserEditPwdActivity extends MvpActivity<UserEditPwdPresenter> implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.pw_check_box)
    CheckBox pwCheckBox;
    @BindView(R.id.pw_confirm_check_box)
    CheckBox pwConfirmCheckBox;
    @BindView(R.id.pw_clear)
    ImageView pwClear;
    @BindView(R.id.pw_confirm_clear)
    ImageView pwConfirmClear;

    private EditText newpwdeditText;
    private EditText newreconfirmpwdeditText;
    private EditText currentpwdeditText;
    private TextView btntext;
    @BindView(R.id.btn_text_cancel)
    TextView btnTextCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_pwd_activity);
        // Must run after setContentView so the @BindView fields find their views, and before
        // prepareView, which uses the clear icons and check boxes.
        ButterKnife.bind(this);
        prepareView();

    }

    private void prepareView() {
        initBackToolbar(R.string.change_pw);
        //设置监听器
        newreconfirmpwdeditText = (EditText) findViewById(R.id.new_reconfirm_pwd_editText);
        // Done on the confirmation field clicks the confirm button, so it goes through the same
        // checks; btntext is assigned later in this method, before any key can reach this
        // listener.
        newreconfirmpwdeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        newpwdeditText = (EditText) findViewById(R.id.new_pwd_editText);
        newpwdeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (newpwdeditText.getText() != null) {
                    // Shows the clear icon while the field holds any text, spaces included.
                    if (newpwdeditText.getText().length() > 0) {
                        pwClear.setVisibility(View.VISIBLE);
                    } else {
                        pwClear.setVisibility(View.GONE);
                    }
                    int len = newpwdeditText.getText().toString().trim().toCharArray().length;
                    if (len > 16) {
                        editTextable(newpwdeditText, false);
                    } else {
                        editTextable(newpwdeditText, true);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        newreconfirmpwdeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (newreconfirmpwdeditText.getText() != null) {
                    // Same as the new-password watcher, for the confirmation field and its clear
                    // icon.
                    if (newreconfirmpwdeditText.getText().length() > 0) {
                        pwConfirmClear.setVisibility(View.VISIBLE);
                    } else {
                        pwConfirmClear.setVisibility(View.GONE);
                    }
                    int len = newreconfirmpwdeditText.getText().toString().trim().toCharArray().length;
                    if (len > 16) {
                        editTextable(newreconfirmpwdeditText, false);
                    } else {
                        editTextable(newreconfirmpwdeditText, true);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        currentpwdeditText = (EditText) findViewById(R.id.current_pwd_editText);
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = newpwdeditText.getText().toString().trim();
                String currentPwd = currentpwdeditText.getText().toString().trim();
                String reconfirmPwd = newreconfirmpwdeditText.getText().toString().trim();
                // Checks run in order: each field empty, emoji in either new field, new length
                // outside 6 to 16, then a mismatch, and only the first failure is marked. For
                // example, a new "abc12" with a matching confirmation fails the length check,
                // since 5 is under 6.
                if (TextUtils.isEmpty(currentPwd)) {
                    currentpwdeditText.setError(getResources().getString(R.string.password_can_not_be_blank));
                } else if (TextUtils.isEmpty(newPwd)) {
                    newpwdeditText.setError(getResources().getString(R.string.password_can_not_be_blank));
                } else if (TextUtils.isEmpty(reconfirmPwd)) {
                    newreconfirmpwdeditText.setError(getResources().getString(R.string.password_can_not_be_blank));
                } else if (EmojiFilterUtils.containsEmoji(newPwd)) {
                    newpwdeditText.setError(getResources().getString(R.string.erro_emoji));
                } else if (EmojiFilterUtils.containsEmoji(reconfirmPwd)) {
                    newreconfirmpwdeditText.setError(getResources().getString(R.string.erro_emoji));
                } else if (newPwd.length() < 6 || newPwd.length() > 16) {
                    newpwdeditText.setError(getResources().getString(R.string.please_edit_pw_6_16));
                } else if (!reconfirmPwd.equals(newPwd)) {
                    newreconfirmpwdeditText.setError((getResources().getString(R.string.edit_new_pw_again_erro)));
                } else {
                    // Loading is shown here; the presenter's onCompleted hides it, and the reply
                    // callbacks dismiss it as well.
                    if(mvpPresenter.mvpView!=null){
                        mvpPresenter.mvpView.showLoading();
                    }
                    // reconfirmPwd is passed as the new password; it equals newPwd once the match
                    // check above has passed.
                    mvpPresenter.editPwdData(currentPwd, reconfirmPwd, AccessTokenManger.getAccess_token());
                }
            }
        });


        //密码不可见
        currentpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type switches a field to a monospace typeface, so each field is set
        // back to the default typeface right after.
        currentpwdeditText.setTypeface(Typeface.DEFAULT);

        newreconfirmpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newreconfirmpwdeditText.setTypeface(Typeface.DEFAULT);

        newpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newpwdeditText.setTypeface(Typeface.DEFAULT);

        // Both boxes share onCheckedChanged, which tells them apart by view id.
        pwCheckBox.setOnCheckedChangeListener(this);
        pwConfirmCheckBox.setOnCheckedChangeListener(this);
    }

    private void editTextable(EditText editText, boolean isable) {
    }

    @Override
    protected UserEditPwdPresenter createPresenter() {
        return new UserEditPwdPresenter(new UserEditPwdView() {

            @Override
            public void editPwdData(BaseModel model) {
                // Progress is dismissed on any reply; only code 0 closes the screen, and the
                // server message is shown for both outcomes.
                dismissCircleProgress();
                if (model != null) {
                    if (model.getCode() == 0) {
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

    /**
     * The check box ids are listed here but match no case, because their toggling is handled in
     * onCheckedChanged.
     */
    @OnClick({R.id.pw_clear, R.id.pw_confirm_clear, R.id.btn_text_cancel, R.id.pw_check_box, R.id.pw_confirm_check_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pw_clear:
                // setText("") also fires the field's watcher, which hides the icon as well.
                newpwdeditText.setText("");
                pwClear.setVisibility(View.GONE);
                break;
            case R.id.pw_confirm_clear:
                newreconfirmpwdeditText.setText("");
                pwConfirmClear.setVisibility(View.GONE);
                break;
            case R.id.btn_text_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the new password as plain text and unchecked hides it again; the
        // current-password field has no such toggle.
        switch (buttonView.getId()) {
            case R.id.pw_check_box:
                if (isChecked) {
                    newpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    newpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.pw_confirm_check_box:
                if (isChecked) {
                    newreconfirmpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    newreconfirmpwdeditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }
}
