/*
 * Declares one no-argument method, exitLogin, for implementers to supply.
 */
package com.renledex.game.newfram.base.retrofit.http;

public interface IGlobalManager {

    void exitLogin();
}
