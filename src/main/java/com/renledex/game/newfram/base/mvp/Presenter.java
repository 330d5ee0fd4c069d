/*
 * Contract for binding a presenter to a view of type V and later releasing it.
 */
package com.renledex.game.newfram.base.mvp;

public interface Presenter<V> {

    void attachView(V mvpView);

    void detachView();
}
