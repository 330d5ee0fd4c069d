/*
 * Single callback that reports whether a gift operation succeeded, with the gift id and a message.
 */
package com.renledex.game.game7724.callback;

public interface GiftControllerListener {

	void onControllerBack(boolean isSuccess, String giftId, String message);
}
