/*
 * Full-screen pager for a list of image URLs passed in the intent, opening at a given index. The
 * app bar is made transparent so the images show behind it. Each page is built by a
 * PicImageHolderView, and a click on its image closes this activity.
 */
package com.renledex.game.newfram.module.post;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.game.R;
import com.renledex.game.newfram.base.BaseActivity;

import java.util.List;

public class PicBrowserActivity extends BaseActivity {
    public static final String PIC_LIST = "picList";
    public static final String INDEX = "index";
    public static final String SCAPE = "scape";

    AppBarLayout mAppBarLayout;
    ConvenientBanner mConvenientBanner;
    PicImageHolderView mLocalImageHolderView;
    private List<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_pic_browser_activity);
        initBackToolbar("");
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Without a PIC_LIST extra the banner is left unconfigured and only the toolbar shows. A
        // missing INDEX opens the first page.
        picList = getIntent().getStringArrayListExtra(PIC_LIST);
        if (null != picList) {
            int index = getIntent().getIntExtra(INDEX, 0);
            mLocalImageHolderView = new PicImageHolderView();
            mConvenientBanner.setBottomIndicator(20);
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mConvenientBanner.setPages(new CBViewHolderCreator<PicImageHolderView>() {
                @Override
                public PicImageHolderView createHolder() {
                    // One holder per page: a holder keeps the image and ring of the page it built.
                    return new PicImageHolderView();
                }
            }
                    , picList).setPageIndicator(new int[]
                    {com.renledex.game.R.drawable.ic_page_indicator, com.renledex.game.R.drawable.ic_page_indicator_focused});
            // Looping is turned off so paging stops at the first and last image instead of
            // wrapping around.
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setcurrentitem(index);
        }
    }
}
