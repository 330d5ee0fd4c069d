/*
 * Callback that opens a post, given its group id and post id as strings.
 */
package com.renledex.game.newfram.module.main.home;

public interface MianHometribalGroupPost {
    void goToPostDetaile(String groupId,String postId);
}
