/*
 * View callbacks for loading state and for failed data loads, reported either as a message or as
 * an integer code.
 */
package com.renledex.game.newfram.base;

public interface IBaseView {
    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataFail(int resCode);

}
