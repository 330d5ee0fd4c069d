package com.renledex.game.newfram.model.bean;

/**
 * data of api/post/createpost: result 1 is success, post_id names the new post.
 */
public class PostPostData {
    private int result;
    private String post_id;

    public int getResult() {
        return result;
    }

    public String getPost_id() {
        return post_id;
    }
}
