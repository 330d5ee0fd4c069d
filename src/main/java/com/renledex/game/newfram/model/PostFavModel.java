package com.renledex.game.newfram.model;

/**
 * Answer of api/post/postfav: result, and type naming the action done ("点赞" for a like).
 */
public class PostFavModel extends PostHandleModel {
}
