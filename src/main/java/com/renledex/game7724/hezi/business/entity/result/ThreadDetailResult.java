package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.PostDetailModel;

/**
 * Answer of api/post/postdetail as the forum layer parses it;
 * the same shape as PostDetailModel.
 */
public class ThreadDetailResult extends PostDetailModel {
}
