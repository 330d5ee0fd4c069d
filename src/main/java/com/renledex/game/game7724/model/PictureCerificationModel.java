package com.renledex.game.game7724.model;

/**
 * Captcha answer: result 1 with the image address, else a message.
 */
public class PictureCerificationModel {
    private int result;
    private String img;
    private String message;

    public int getResult() {
        return result;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }
}
