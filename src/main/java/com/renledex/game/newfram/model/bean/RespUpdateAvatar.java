package com.renledex.game.newfram.model.bean;

/**
 * data of api/user/avatar: the new avatar address.
 */
public class RespUpdateAvatar {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
