/*
 * Callback through which an adapter passes a group id and its row position to the host.
 */
package com.renledex.game.newfram.module.tribal;

public interface IsMiantribalGroupCommentData {

    void praiseCommentData(String id, int position);

}
