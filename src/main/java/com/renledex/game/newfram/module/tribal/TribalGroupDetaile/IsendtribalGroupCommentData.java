package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

/**
 * Actions taken on a tribal group page, handed back to the screen that sends the requests:
 * join the group, like a post, report a post, and delete ("1") or pin ("2") a post.
 */
public interface IsendtribalGroupCommentData {

    void praiseCommentData(String group_id, int position);

    void postFav(String group_id, String post_id, int position);

    void postReport(String group_id, String post_id, String type_id);

    void postHandel(String group_id, String post_id, String type, int position);

}
