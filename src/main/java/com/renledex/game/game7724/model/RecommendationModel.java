/*
 * Parcelable record of a recommended game, with every field a string: id, name, pinyin, logo,
 * type, rand_visits, star_level, tags, url, style, share text and url, descriptions, and flags
 * such as mustlogin and hascollect. All fields are public except star_level, which is read through
 * getStar_level so that a missing value is replaced by a default. writeToParcel and CREATOR move
 * the fields in one fixed order, so an instance can be handed between screens in an Intent or
 * Bundle and rebuilt field for field.
 */
package com.renledex.game.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** 游戏推荐数据类
 */
public class RecommendationModel implements Parcelable{
    public String game_id;
    public String game_name;
    public String pinyin;
    public String game_logo;
    public String game_type;
    public String rand_visits;
    /**
     * Private so that reads go through getStar_level; parceling still uses the raw value, null
     * included.
     */
    private String star_level;
    public String tag;
    public String url;
    public String style;
    public String mustlogin;
    public String gamekey;
    public String gamebackimg;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String hascollect;
    public String gtype;
    public String share_desc;
    public String share_title;
    public String share_url;
    public String short_desc;
    public String ext_tag;
    public String  type;

    /**
     * These getters return the public fields as they are; unlike getStar_level, they add no
     * default.
     */
    public String getGame_logo() {
        return game_logo;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    /**
     * Returns "20" when star_level is null or empty, and the stored text otherwise: null gives
     * "20", "" gives "20", and "35" gives "35".
     */
    public String getStar_level() {
        String  starLevel = TextUtils.isEmpty(star_level)?"20":star_level;
        return starLevel;
    }

    /**
     * The setter stores the raw value, so an empty string set here is kept, and only the getter
     * swaps in "20".
     */
    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.pinyin);
        dest.writeString(this.game_logo);
        dest.writeString(this.game_type);
        dest.writeString(this.rand_visits);
        // The raw star_level is written rather than the getter's result, so a missing value stays
        // missing after the round trip and still reads as "20".
        dest.writeString(this.star_level);

        // This layout, 23 strings in all, must be read back in the same order by createFromParcel.
        dest.writeString(this.tag);
        dest.writeString(this.url);
        dest.writeString(this.style);
        dest.writeString(this.mustlogin);
        dest.writeString(this.gamekey);
        dest.writeString(this.gamebackimg);
        dest.writeString(this.isdownbackimg);
        dest.writeString(this.isdownbackmusic);
        dest.writeString(this.hascollect);
        dest.writeString(this.gtype);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_title);
        dest.writeString(this.share_url);
        dest.writeString(this.short_desc);
        dest.writeString(this.ext_tag);
        dest.writeString(this.type);
    }
    public static final Creator<RecommendationModel> CREATOR = new Creator<RecommendationModel>() {
        // Reads each string back into the field written at the same position, including the
        // private star_level, which the nested class can assign directly.
        public RecommendationModel createFromParcel(Parcel source) {
            RecommendationModel account = new RecommendationModel();
            account.game_id = source.readString();
            account.game_name = source.readString();
            account.pinyin = source.readString();
            account.game_logo = source.readString();
            account.game_type = source.readString();
            account.rand_visits = source.readString();
            account.star_level = source.readString();
            account.tag = source.readString();
            account.url = source.readString();
            account.style = source.readString();
            account.mustlogin = source.readString();
            account.gamekey = source.readString();
            account.gamebackimg = source.readString();
            account.isdownbackimg = source.readString();
            account.isdownbackmusic = source.readString();
            account.hascollect = source.readString();
            account.gtype = source.readString();
            account.share_desc = source.readString();
            account.share_title = source.readString();
            account.share_url = source.readString();
            account.short_desc = source.readString();
            account.ext_tag = source.readString();
            account.type = source.readString();
            return account;
        }
        public RecommendationModel[] newArray(int size) {
            return new RecommendationModel[size];
        }
    };
}
