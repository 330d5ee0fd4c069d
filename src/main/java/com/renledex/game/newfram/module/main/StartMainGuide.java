/*
 * Shows two guide overlays one after the other. showLoginView highlights the view with id loginId
 * using ComponentLongin. When that guide is dismissed, it clears the guide field and calls
 * showAloneOnlineCardView, which highlights aloneOnlineCardView using ComponentAloneOnline. Each
 * setter must run before the matching show call, because each builder reads the field's value at
 * that moment.
 */
package com.renledex.game.newfram.module.main;

import android.app.Activity;
import android.view.View;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

public class StartMainGuide {

    int loginId;
    View loginView;
    View rankView;
    View aloneOnlineCardView;
    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setAloneOnlineCardView(View aloneOnlineCardView) {
        this.aloneOnlineCardView = aloneOnlineCardView;
    }

    public void setRankView(View aloneOnlineCardView) {
        this.rankView = aloneOnlineCardView;
    }

    Activity activity;

    public StartMainGuide(Activity activity) {
        this.activity = activity;
    }

    /**
     * Non-null while a guide exists, and each show method does nothing unless it is null. The
     * second guide's onDismiss leaves it set, so afterwards neither method shows anything on this
     * instance.
     */
    Guide guide;

    public void showLoginView() {
        if (guide == null) {
            GuideBuilder builder = new GuideBuilder();
            // loginId is read here, so setLoginId must be called before showLoginView.
            builder.setTargetViewId(loginId)
                    .setAlpha(160)
                    .setHighTargetCorner(10)
                    .setHighTargetPadding(5)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    // the login guide is gone; clear it so the next guide can be shown
                    guide = null;
                    showAloneOnlineCardView();
                }
            });
            ComponentLongin mComponentLongin = new ComponentLongin();
            builder.addComponent(mComponentLongin);
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);
            guide.show(activity);

        }

    }

    public void showAloneOnlineCardView() {
        if (guide == null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(aloneOnlineCardView)
                    .setAlpha(160)
                    .setHighTargetCorner(90)
                    .setHighTargetPadding(10)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {

                }
            });

            ComponentAloneOnline mComponentAloneOnline = new ComponentAloneOnline();
            builder.addComponent(mComponentAloneOnline);
            guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(false);
            guide.show(activity);
        }

    }
}
