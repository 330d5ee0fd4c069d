/*
 * Takes the user's feedback text plus a contact from the qqed or phoned field and sends them to
 * the feedback endpoint as a GET request. A click on inputBtn runs inputFeedback, which checks the
 * input before building the request. All values are URL-encoded as UTF-8 and sent with the device
 * guid, plus the uid when a user is logged in. The callback closes the screen when the success
 * flag is "1" and shows the server's message whether or not it succeeded. A network failure shows
 * a toast instead.
 */
package com.renledex.game.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.model.FeedbackModel;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseNewActivity {
	/**
	 * Bound in initView; inputFeedback reads them again on every click, so it always sees the
	 * current text.
	 */
	EditText feedback_edittext,qqed,phoned;
	Button inputBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		initView();
	}
	
	private void initView(){
		feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
		qqed = (EditText) findViewById(R.id.qqed);
		phoned = (EditText) findViewById(R.id.phoned);
		inputBtn = (Button) findViewById(R.id.inputBtn);
		findViewById(R.id.classify_new_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		inputBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputFeedback();
			}
		});
	}

	private void inputFeedback(){
		String wordtext=feedback_edittext.getText().toString();
		String qqeds;
		if(qqed.getText().toString()==null){
			qqeds="";
		}else{
			qqeds=qqed.getText().toString();
		}
		String phoneds;
		if(phoned.getText().toString()==null){
			phoneds="";
		}else{
			phoneds=phoned.getText().toString();
		}
		// The two contacts are joined only to test emptiness: "" + "12345" is non-empty, so one
		// filled field is enough to pass.
		String lianxi=qqeds+phoneds;
		if(TextUtils.isEmpty(wordtext)){
			CommonUtils.showToast(this, "内容不能为空！");
		}else if(TextUtils.isEmpty(lianxi)){
			CommonUtils.showToast(this, "至少需要填写一种联系方式");
		}else{
			HttpParams params = new HttpParams();
			try {
				// The uid is added only for a logged-in user, so guests send no uid parameter.
				if (UserInfo.isLogin()) {
					params.put("uid", URLEncoder.encode(UserInfo.getCurrentUser().getUid(), "UTF-8"));
				}
				params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(this), "UTF-8"));
				params.put("content", URLEncoder.encode(wordtext, "UTF-8"));
				params.put("qqcontact", URLEncoder.encode(qqeds, "UTF-8"));
				params.put("mobilecontact", URLEncoder.encode(phoneds, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			DasHttp.get(this, AppConf.FEEDBACK, params, false, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
				
				@Override
				public void doFinish(boolean isNetCanWork, boolean isUseCache, FeedbackModel model) {
					// This does nothing unless showLoadingDialog created a dialog earlier on this
					// activity.
					FeedbackActivity.this.dismissLoadingDialog();
					if(isNetCanWork){
						// A null model on a working network is ignored and no message is shown.
						if(model != null){
							if("1".equals(model.success)){
								FeedbackActivity.this.finish();
							}
							CommonUtils.showToast(FeedbackActivity.this, model.msg);
						}
					}else{
						CommonUtils.showToast(FeedbackActivity.this, "网络出错！");
					}
				}
			});
		}
	}
	
	
}
