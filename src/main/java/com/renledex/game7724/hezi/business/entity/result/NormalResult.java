package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.EnterGroupModel;

/**
 * Answer of api/post/posthandel (delete) and api/post/postreport as the forum layer parses it;
 * the same shape as EnterGroupModel.
 */
public class NormalResult extends EnterGroupModel {
}
