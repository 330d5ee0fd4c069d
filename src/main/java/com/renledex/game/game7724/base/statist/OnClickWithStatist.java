/*
 * Abstract click listener that stores a module name and an event name through setModule; its
 * onClick body is empty, so subclasses supply the click behaviour.
 */
package com.renledex.game.game7724.base.statist;

import android.view.View;

public abstract  class OnClickWithStatist implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private String module;
    private String event;

    @Override
    public void onClick(View v) {

    }

    public void setModule(String module, String event) {
        this.module = module;
        this.event = event;
    }
}
