package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.PostHandleModel;

/**
 * Answer of api/post/posthandel (pin) as the forum layer parses it;
 * the same shape as PostHandleModel.
 */
public class TopThreadResult extends PostHandleModel {
}
