/*
 * Getter and setter pair for two private strings, an image address and a package id, with no
 * checks or conversions.
 */
package com.renledex.game.game7724.model;

public class GiftBanner {
    /**
     * img_url
     */
    private String img_url;
    /**
     * package_id
     */
    private String package_id;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPackage_id() {
        return package_id;
    }

}
