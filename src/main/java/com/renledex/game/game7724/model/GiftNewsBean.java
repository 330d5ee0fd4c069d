/*
 * Parcelable bean for a gift entry with game name, logo, ft_id, card_type, game id and game type,
 * plus card_remain2, card_total2 and per, all strings. It can be built empty and filled through
 * setters, or built in one call through the nine-argument constructor; CREATOR uses the empty
 * constructor and assigns the fields directly. writeToParcel, CREATOR and toString all list the
 * nine fields in the same order. The two Parcelable methods must keep that shared order, or values
 * land in the wrong fields.
 */
package com.renledex.game.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftNewsBean implements Parcelable {

    private String game_name;
    private String game_logo;
    private String ft_id;
    private String card_type;
    private String game_id;
    private String game_type;
    /**
     * Three fields share one declaration; per is stored as given and is not computed here from
     * card_remain2 and card_total2.
     */
    private String card_remain2, card_total2, per;
    public String getCard_total2() {
        return card_total2;
    }

    public void setCard_total2(String card_total2) {
        this.card_total2 = card_total2;
    }

    public String getCard_remain2() {
        return card_remain2;
    }

    public void setCard_remain2(String card_remain2) {
        this.card_remain2 = card_remain2;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * The accessors for game_logo are named getImg and setImg; no getter or setter carries the
     * game_logo name.
     */
    public String getImg() {
        return game_logo;
    }

    public void setImg(String img) {
        this.game_logo = img;
    }

    public String getFt_id() {
        return ft_id;
    }

    public void setFt_id(String ft_id) {
        this.ft_id = ft_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * The no-argument constructor leaves every field null; CREATOR relies on it before filling the
     * fields from the parcel.
     */
    public GiftNewsBean(){

    }

    /**
     * Argument order matches field declaration order. Because all nine are strings, swapping two
     * arguments still compiles but stores values in the wrong fields.
     */
    public GiftNewsBean(String game_name, String game_logo, String ft_id, String card_type,
                        String game_id, String game_type, String card_remain2, String card_total2, String per) {
        this.game_name = game_name;
        this.game_logo = game_logo;
        this.ft_id = ft_id;
        this.card_type = card_type;
        this.game_id = game_id;
        this.game_type = game_type;
        this.card_remain2 = card_remain2;
        this.card_total2 = card_total2;
        this.per = per;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints each field in quotes, and a null shows as the text null, for example
     * GiftNewsBean{game_name='X', game_logo='null', ...}.
     */
    @Override
    public String toString() {
        return "GiftNewsBean{" +
                "game_name='" + game_name + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", ft_id='" + ft_id + '\'' +
                ", card_type='" + card_type + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", card_remain2='" + card_remain2 + '\'' +
                ", card_total2='" + card_total2 + '\'' +
                ", per='" + per + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_name);
        dest.writeString(this.game_logo);
        dest.writeString(this.ft_id);
        dest.writeString(this.card_type);
        dest.writeString(this.game_id);
        dest.writeString(this.game_type);
        dest.writeString(this.card_remain2);
        dest.writeString(this.card_total2);
        dest.writeString(this.per);
    }

    /**
     * Reads nine strings in write order; a null written by writeString comes back as null.
     */
    public static final Creator<GiftNewsBean> CREATOR = new Creator<GiftNewsBean>() {
        public GiftNewsBean createFromParcel(Parcel source) {
            GiftNewsBean account = new GiftNewsBean();
            account.game_name = source.readString();
            account.game_logo = source.readString();
            account.ft_id = source.readString();
            account.card_type = source.readString();
            account.game_id = source.readString();
            account.game_type = source.readString();
            account.card_remain2 = source.readString();
            account.card_total2 = source.readString();
            account.per = source.readString();
            return account;
        }

        public GiftNewsBean[] newArray(int size) {
            return new GiftNewsBean[size];
        }
    };
}
