/*
 * Shows the logged-in user's real-name verification record. On create it shows a loading indicator
 * and asks UserCertificationOkPresenter for the record. The anonymous UserCertificationOkView
 * built in createPresenter then fills the name and ID-number fields from the first entry. When the
 * record is missing or empty, or the request fails, the empty-state view appears and tapping it
 * requests again. The button only closes the screen.
 */
package com.renledex.game.newfram.module.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.RealNameInfoModel;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class UserCertificationOkActivity extends MvpActivity<UserCertificationOkPresenter>{

    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_ok_activity);
        prepareView();

        // mvpPresenter must exist once super.onCreate returns, since it is used right after. The
        // view may be detached, so only the loading call is guarded; the request is sent either
        // way.
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.getRealNameInfo();
    }


    private TextView current_name_editText;
    private TextView new_num_editText;
    private void prepareView() {
        initBackToolbar("实名认证");
       current_name_editText=(TextView)findViewById(R.id.current_name_editText);
       new_num_editText=(TextView)findViewById(R.id.new_num_editText);
        btntext=(TextView)findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each retry reuses the activity's presenter and posts the request 200 ms later
                // through the empty-state view.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.getRealNameInfo();
                    }
                },200);
            }
        });


    }

    private TextView btntext;
    @Override
    protected UserCertificationOkPresenter createPresenter() {
        return new UserCertificationOkPresenter(new UserCertificationOkView() {
            @Override
            public void getRealNameInfo(RealNameInfoModel realNameInfoModel) {
                hideLoading();
                // Only the first entry of the data list is shown. A null model, a null list or an
                // empty list all count as no record and reveal the empty-state view, which doubles
                // as the retry control.
                if(realNameInfoModel!=null &&realNameInfoModel.getData()!=null && !realNameInfoModel.getData().isEmpty()){
                    current_name_editText.setText(realNameInfoModel.getData().get(0).getName());
                    new_num_editText.setText(realNameInfoModel.getData().get(0).getIdcard());
                    comNoResultsView.setVisibility(View.GONE);
                }else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            // Numeric failures are ignored here; the presenter reports failures only through the
            // String overload.
            @Override
            public void getDataFail(int msgId) {
            }

            // A failure leaves any earlier values in the fields but shows the empty-state view so
            // the user can tap to retry.
            @Override
            public void getDataFail(String msgId) {
                toastShow(msgId);
                hideLoading();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            // Loading maps to the activity's circular progress helpers.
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
