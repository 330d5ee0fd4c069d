package com.renledex.game.newfram.base.mvp;

import android.os.Bundle;

import com.renledex.game.newfram.base.BaseFragment;

/**
 * A fragment driven by a presenter. The presenter is created in onCreate, so it exists when
 * initView runs, and detached when the fragment is destroyed.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
