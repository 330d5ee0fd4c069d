package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.PostCommentListModel;

/**
 * Answer of api/post/postcommentlist as the forum layer parses it;
 * the same shape as PostCommentListModel.
 */
public class ThreadCommentsResult extends PostCommentListModel {
}
