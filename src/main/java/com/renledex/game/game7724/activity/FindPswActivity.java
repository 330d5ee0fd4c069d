/*
 * Password-reset screen: the user enters a phone number, a picture captcha, the SMS code and a new
 * password. On create, initView binds the views, wires the listeners and fetches the first captcha
 * image; a refresh button fetches a new one. The SMS button sends the phone number and captcha
 * through UserController.fetchCheckCode and, on success, starts a 60-second countdown. While the
 * countdown runs, the shared isCounting flag stops captcha edits from re-enabling that button. The
 * change button checks the new password's length and sends it with the device guid, username and
 * code to the find-password endpoint, closing the screen on success.
 */
package com.renledex.game.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.model.PhoneCodeModel;
import com.renledex.game.game7724.model.PictureCerificationModel;
import com.renledex.game.game7724.model.RegisterModel;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.DasBitmap;
import com.renledex.game.game7724.utils.DeviceUtils;
import com.renledex.game.game7724.utils.IController;
import com.renledex.game.game7724.utils.UserController;
import com.renledex.game.game7724.widget.TimeCheckerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class FindPswActivity extends Activity {
	private EditText pic_text;
	private ImageView pic_img;
	private EditText usernameEt;
	private Button changeBtn;
	private Button img_refresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_psw);
		initView();

	}

	private void initView() {
		pic_text=(EditText) findViewById(R.id.pic_text);
		usernameEt=(EditText) findViewById(R.id.usernameEt);
		pic_img=(ImageView) findViewById(R.id.pic_img);
		changeBtn=(Button) findViewById(R.id.changeBtn);
		// The change button is enabled whatever is typed; all checks happen when it is clicked.
		changeBtn.setEnabled(true);
		// keycode_btn, ckepasswordEt and passwordEt are declared at the end of the class. They
		// must be bound here before initCompListener attaches listeners that use them.
		keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);
		ckepasswordEt=(EditText) findViewById(R.id.ckepasswordEt);
		passwordEt=(EditText) findViewById(R.id.passwordEt);
		initCompListener();
		// The first captcha is requested right away so pic_img is filled when the screen opens.
		getImageCode();
	}

	/**
	 * 设置组件监听
	 */
	private void initCompListener() {
		// 返回事件
		findViewById(R.id.classify_new_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// Each tap sends a new request and replaces the image; any captcha text already typed is
		// left as it is.
		findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getImageCode();
			}
		});
		// These calls only register listeners; nothing is sent until the user taps a button.
		picEditTextChange();
		register();
		getPhoneCode();
	}
	private void picEditTextChange() {
		pic_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The SMS button is enabled only while the captcha field is non-empty and no
				// countdown runs. Before the first edit, its state comes from the layout.
				if(s.length()>0 && !isCounting){
					keycode_btn.setEnabled(true);
				}else{
					keycode_btn.setEnabled(false);
				}
			}
		});
	}
	private void register(){
		changeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ckepasswordtext=ckepasswordEt.getText().toString();
				// Only the new password is checked, and only by length: "abc12" (5 characters) is
				// rejected and "abc123" passes. The username and code are sent without any check.
				if(TextUtils.isEmpty(ckepasswordtext)){
					CommonUtils.showToast(FindPswActivity.this, "密码不能为空！");
				}else if(ckepasswordtext.length()<6) {
					CommonUtils.showToast(FindPswActivity.this, "密码格式不正确，至少6位数字或字母!");
				}else{
					HttpParams params = new HttpParams();
					try {
						params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(FindPswActivity.this), "UTF-8"));
						params.put("newpassword", URLEncoder.encode(ckepasswordEt.getText().toString(), "UTF-8"));
						params.put("username", URLEncoder.encode(usernameEt.getText().toString(), "UTF-8"));
						// The text of passwordEt goes out as the code parameter, alongside
						// ckepasswordEt as newpassword.
						params.put("code", URLEncoder.encode(passwordEt.getText().toString(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					DasHttp.get(FindPswActivity.this, AppConf.FIND_PASS, params, false, new DasHttpCallBack<RegisterModel>(RegisterModel.class) {
						
						@Override
						public void doFinish(boolean isNetCanWork, boolean isUseCache, RegisterModel model) {
							if (isNetCanWork) {
								if (model != null) {
									// A success value of 1 closes the screen, and the server
									// message is shown either way; a null model shows nothing.
									if (model.getSuccess() == 1) {
										FindPswActivity.this.finish();
									}
									CommonUtils.showToast(FindPswActivity.this, model.getMsg());
								}

							} else {
								CommonUtils.showToast(FindPswActivity.this, "网络出错！");
							}
						}
					});
				}
			}
		});
	}
	private void getPhoneCode(){
		keycode_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username=usernameEt.getText().toString();
				String pictext=pic_text.getText().toString();
				// Only the phone number is checked here; the captcha text is passed on to
				// fetchCheckCode even when it is empty.
				if (!CommonUtils.isMobileNO(username)) {
					CommonUtils.showToast(FindPswActivity.this, "请输入正确的手机号码！");
				}else {
					UserController.fetchCheckCode(FindPswActivity.this, "2", pictext, username, new IController() {
						@Override
						public void onControllerCallback(Object obj) {
							// Anything that is not a PhoneCodeModel, including null, is handled as
							// a failed send.
							if (obj != null && obj instanceof PhoneCodeModel) {
								PhoneCodeModel res = (PhoneCodeModel) obj;
								CommonUtils.showToast(FindPswActivity.this, res.getMsg());
								if (res.getResult() == 1) {
									// The flag is set before the timer starts so that captcha
									// edits during the 60-second countdown keep the button
									// disabled. The timeout callback clears the flag, re-enables
									// the button and restores its label.
									isCounting = true;
									keycode_btn.startTimer(60, new TimeCheckerView.ITimeChecker() {
										public void timeout() {
											isCounting = false;
											keycode_btn.setEnabled(true);
											keycode_btn.reset(getString(R.string.text_send_keycode));
										}
									});
								} else {
									Toast.makeText(FindPswActivity.this, res.getMsg(), Toast.LENGTH_LONG).show();
									CommonUtils.showToast(FindPswActivity.this, res.getMsg());
									// On failure the label is reset and the button re-enabled at
									// once so the user can try again; isCounting is not changed.
									keycode_btn.reset(getString(R.string.text_send_keycode));
									keycode_btn.setEnabled(true);
								}
							} else {
								CommonUtils.showToast(FindPswActivity.this, "短信发送失败,请重新发送");
								keycode_btn.reset(getString(R.string.text_send_keycode));
								keycode_btn.setEnabled(true);
							}
						}
					});
				}
			}
		});
	}
	/**
	 * 验证码接口
	 */
	public void getImageCode() {
		// Sent with no parameters. A result of 1 loads model.getImg() into pic_img through
		// DasBitmap; any other result shows the server's message.
		DasHttp.get(FindPswActivity.this, AppConf.IMAGE_CODE, null, false, new DasHttpCallBack<PictureCerificationModel>(PictureCerificationModel.class) {
			@Override
			public void doFinish(boolean isNetCanWork, boolean isUseCache, PictureCerificationModel model) {
				if(isNetCanWork) {
					if (model != null) {
						if (model.getResult() == 1) {
							DasBitmap.getInstance().display(pic_img, model.getImg());//获取图片
						} else {
							CommonUtils.showToast(FindPswActivity.this, model.getMessage());
						}
					}

				}else {
					CommonUtils.showToast(FindPswActivity.this, "获取图片验证失败，请刷新图片验证！");
				}
			}
		});
	}
	private TimeCheckerView keycode_btn;
	/**
	 * True from a successful SMS send until the countdown times out; the captcha watcher reads it
	 * to decide whether the SMS button may be enabled.
	 */
	private boolean isCounting;
	private EditText ckepasswordEt,passwordEt;
}
