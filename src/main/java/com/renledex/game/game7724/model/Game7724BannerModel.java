/*
 * Banner entry holding an image address, a detail page address, a game name and further string
 * attributes, made Parcelable so it can travel in Intents or Bundles. writeToParcel writes all
 * thirteen string fields in declaration order, and CREATOR reads them back in that same order.
 * Adding, removing or reordering a field must be done in both places, or values shift into the
 * wrong fields.
 */
package com.renledex.game.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 游戏banner 数据类
 */
public class Game7724BannerModel implements Parcelable{
    public String img; //图片地址
    public String url; //详细页地址
    public String game_name;//游戏名称
    public String style;

    /**
     * These fields, like those above, are kept as raw strings; this class neither parses nor
     * checks any of them.
     */
    public String mustlogin;
    public String game_id;
    public String game_logo;
    public String gamekey;
    public String gamebackimg;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String gtype;
    public String egretruntime;

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeString(this.game_name);
        dest.writeString(this.style);
        dest.writeString(this.mustlogin);
        dest.writeString(this.game_id);
        dest.writeString(this.game_logo);
        dest.writeString(this.gamekey);
        dest.writeString(this.gamebackimg);
        dest.writeString(this.isdownbackimg);
        dest.writeString(this.isdownbackmusic);
        dest.writeString(this.gtype);
        dest.writeString(this.egretruntime);
    }

    /**
     * Creates an empty instance and fills every field straight from the parcel; a field written as
     * null reads back as null.
     */
    public static final Creator<Game7724BannerModel> CREATOR = new Creator<Game7724BannerModel>() {
        public Game7724BannerModel createFromParcel(Parcel source) {
            Game7724BannerModel account = new Game7724BannerModel();
            account.img = source.readString();
            account.url = source.readString();
            account.game_name = source.readString();
            account.style = source.readString();

            account.mustlogin = source.readString();
            account.game_id = source.readString();
            account.game_logo = source.readString();
            account.gamekey = source.readString();
            account.gamebackimg = source.readString();
            account.isdownbackimg = source.readString();
            account.isdownbackmusic = source.readString();
            account.gtype = source.readString();
            account.egretruntime = source.readString();
            return account;
        }

        public Game7724BannerModel[] newArray(int size) {
            return new Game7724BannerModel[size];
        }
    };
}
