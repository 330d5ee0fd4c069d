package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.PostCommentModel;

/**
 * Answer of api/post/postcomment as the forum layer parses it;
 * the same shape as PostCommentModel.
 */
public class ThreadComment extends PostCommentModel {
}
