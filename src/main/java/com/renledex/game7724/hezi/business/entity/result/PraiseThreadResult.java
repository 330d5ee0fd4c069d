package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.PostFavModel;

/**
 * Answer of api/post/postfav as the forum layer parses it;
 * the same shape as PostFavModel.
 */
public class PraiseThreadResult extends PostFavModel {
}
