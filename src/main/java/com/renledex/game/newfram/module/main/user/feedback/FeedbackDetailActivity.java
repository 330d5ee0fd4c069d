/*
 * Shows one feedback entry: its time, its text, up to three images and the staff reply when there
 * is one. onCreate reads the "id" extra, parses it and asks the presenter for the entry.
 * getDataSuccess hands the result to upUI, which fills the views and keeps the image URLs in
 * imags. Tapping an image opens PicBrowserActivity over the whole URL list, starting at the tapped
 * image.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.FeedbackDetailData;
import com.renledex.game.newfram.module.post.PicBrowserActivity;
import com.renledex.game.newfram.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends MvpActivity<FeedbackDetailPresenter> {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.reply_des)
    TextView replyDes;
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_name)
    TextView replyName;
    @BindView(R.id.feeditem)
    ConstraintLayout feeditem;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    CircleProgressBar progressBar;
    @BindView(R.id.feedtv)
    TextView feedtv;
    String id;
    /**
     * Holds the three image slots in layout order. upUI loads URL i into slot i.
     */
    List<ImageView> imageViews = new ArrayList<>();
    /**
     * Null until upUI runs. The image click handler copies it into the browser intent.
     */
    List<String> imags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityy_feedbackdetail);
        ButterKnife.bind(this);
        initBackToolbar(R.string.feedbackdetail_title);
        // The order here sets the index mapping that upUI uses and that the switch in
        // onViewClicked matches.
        imageViews.add(imageView3);
        imageViews.add(imageView4);
        imageViews.add(imageView5);
        id = getIntent().getStringExtra("id");
        // The extra must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        mvpPresenter.getFeedbackData(Integer.parseInt(id));

    }

    @Override
    protected FeedbackDetailPresenter createPresenter() {
        return new FeedbackDetailPresenter(new FeedbackDetailView() {
            @Override
            public void getDataSuccess(FeedbackDetailData.DataBean dataBean) {
                upUI(dataBean);
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
            }

            @Override
            public void getDataFail(String msg) {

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

    private void upUI(FeedbackDetailData.DataBean dataBean) {
        imags = dataBean.getImage();
        time.setText(dataBean.getFeedback_time());
        content.setText(dataBean.getFeedback());
        // TextUtils.isEmpty treats null and "" alike. Either one hides the reply heading and the
        // reply block, and otherwise the reply text, time and admin name are filled in.
        if (TextUtils.isEmpty(dataBean.getReply())) {
            feedtv.setVisibility(View.GONE);
            feeditem.setVisibility(View.GONE);

        } else {
            replyDes.setText(dataBean.getReply());
            replyTime.setText(dataBean.getReply_time());
            replyName.setText(dataBean.getAdmin());
        }
        // A slot is made visible only when its image exists. For example, with two URLs imageView3
        // and imageView4 are loaded and shown, and imageView5 keeps its layout visibility.
        for (int i = 0; i < dataBean.getImage().size(); i++) {
            Glide.with(this).load(dataBean.getImage().get(i)).into(imageViews.get(i));
            imageViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.imageView3, R.id.imageView4, R.id.imageView5})
    public void onViewClicked(View view) {
        // Maps the tapped view to its index in imags, in the same order as imageViews. For
        // example, tapping imageView4 opens the browser at index 1.
        int position = 0;
        switch (view.getId()) {
            case R.id.imageView3:
                position = 0;
                break;
            case R.id.imageView4:
                position = 1;
                break;
            case R.id.imageView5:
                position = 2;
                break;
        }
        Intent intent = new Intent(this, PicBrowserActivity.class);
        // The URLs are copied into an ArrayList because putStringArrayListExtra takes only that
        // type.
        ArrayList<String> image = new ArrayList<>(imags);
        intent.putStringArrayListExtra("picList",image);
        intent.putExtra("index",position);
        intent.putExtra("scape",false);
        startActivity(intent);
    }
}
