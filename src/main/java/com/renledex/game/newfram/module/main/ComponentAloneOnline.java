/*
 * Supplies the guide overlay drawn beside the alone-online card. It inflates
 * layer_guide_alone_online, starts the anim_scale animation on it, and reports a fixed anchor, fit
 * position and offsets to the guide library. StartMainGuide shows it second, after the login guide
 * is dismissed.
 */
package com.renledex.game.newfram.module.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blog.www.guideview.Component;
import com.renledex.game.R;

public class ComponentAloneOnline implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layer_guide_alone_online, null);
        // Registering a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Animation mAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scale);
        view.startAnimation(mAnimation);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 130;
    }

    @Override
    public int getYOffset() {
        return +80;
    }
}
