package com.renledex.game.newfram.model.bean;

/**
 * data of the collect and feedback answers: result 1 is success.
 */
public class PostFeedbackData {
    private int result;

    public int getResult() {
        return result;
    }
}
