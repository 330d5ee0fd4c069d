/*
 * Lets the signed-in user change their nickname. The field is prefilled with the current nickname
 * and the keyboard opens shortly after setup. The confirm button or the IME done key validates the
 * trimmed text and hands it to UserEditNicknamePresenter. The reply comes back through the
 * anonymous UserEditNicknameView built in createPresenter, which on code 0 writes the new nickname
 * into the cached current user and closes with RESULT_OK. The nickname field carries the submitted
 * value from the click handler to that callback.
 */
package com.renledex.game.newfram.module.main.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.game.R;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.BaseModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.EmojiFilterUtils;

public class UserEditNicknameActivity extends MvpActivity<UserEditNicknamePresenter> {

    private AutoCompleteTextView editText;
    private TextView btntext;
    private ImageView imDelete;
    /**
     * Set on each confirm click and read again in editNicknameData, so the saved user gets the
     * same trimmed text that was sent.
     */
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_nickname_activity);
        prepareView();
    }

    private void prepareView() {
        //设置label
        initBackToolbar(R.string.modify_nikename);
        btntext = (TextView) findViewById(R.id.btn_text);
        imDelete = (ImageView) findViewById(R.id.im_delete);
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Starts hidden; the watcher below shows it once the field holds any character.
        imDelete.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw text, not the trimmed one, so a field holding only spaces still
                // shows the clear icon.
                if (!TextUtils.isEmpty(s)) {
                    imDelete.setVisibility(View.VISIBLE);
                } else {
                    imDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then emoji, then length, and the first failing rule
                // shows its toast and stops. For example, "  ab  " trims to "ab" and passes all
                // three.
                nickname = editText.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    toastShow(R.string.nikename_cannot_be_empty);
                } else {
                    if (EmojiFilterUtils.containsEmoji(nickname)) {
                        toastShow(R.string.erro_emoji);
                    } else {

                        // A 10-character nickname is rejected here; 9 or fewer goes on.
                        if (nickname.length() > 9) {
                            toastShow(R.string.erro_nikename_less_than_30);
                        } else {
                            // An unchanged nickname is not sent, and the screen reports success
                            // and closes without a request and without setting RESULT_OK.
                            if (nickname.equals(UserInfo.getCurrentUser().getNickname())) {
                                toastShow(R.string.edit_successfull);
                                finish();
                            } else {
                                mvpPresenter.editNicknameData(AccessTokenManger.getAccess_token(), nickname);
                            }
                        }
                    }
                }
            }
        });
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null && !TextUtils.isEmpty(userLoginModel.getNickname())) {
            editText.setText(userLoginModel.getNickname());

            //将光标移动到最后
            int textLength;
            // Caps the cursor position at 30, so a 12-character nickname puts the cursor at 12,
            // after its last character.
            if (userLoginModel.getNickname().length() >= 30) {
                textLength = 30;
            } else {
                textLength = userLoginModel.getNickname().length();
            }
            editText.setSelection(textLength);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Routes the done key through the same click handler, so it gets the same
                // validation.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btntext.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // Requests the keyboard 200 ms later rather than at once, while the view setup is still
        // running.
        btntext.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mActivity, editText);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected UserEditNicknamePresenter createPresenter() {
        return new UserEditNicknamePresenter(new UserEditNicknameView() {

            @Override
            public void editNicknameData(BaseModel model) {
                // The progress is dismissed on any reply, including a null model.
                dismissCircleProgress();
                //修改成功返回
                if (model != null) {
                    // Code 0 marks success; only then is the cached user updated, saved through
                    // makeFinalUser, and the result set before finishing.
                    if (model.getCode() == 0) {
                        IUser userLoginModel = UserInfo.getCurrentUser();
                        userLoginModel.setNickname(nickname);
                        UserInfo.makeFinalUser(userLoginModel);
                        setResult(RESULT_OK);
                        finish();
                    }
                    // Shows the server message for success and failure codes alike, while a null
                    // model shows nothing.
                    toastShow(model.getMsg());
                }

            }

            @Override
            public void getDataFail(int msg) {

            }

            // Request failures arrive here from the presenter's onFailure, carrying the server
            // message.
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


}
