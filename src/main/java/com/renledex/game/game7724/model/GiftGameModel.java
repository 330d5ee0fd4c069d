/*
 * Parcelable record of a game that has gift packages: logo, publish time, two counters count_val
 * and get_val, id and name, all held as private strings. Setters and getters copy references
 * without checks. writeToParcel and CREATOR use the same six-string order, which lets an instance
 * survive a round trip through an Intent or Bundle.
 */
package com.renledex.game.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包游戏
 */

public class GiftGameModel implements Parcelable {
    private String game_logo;
    private String public_time;
    private String count_val;
    private String game_id;
    private String game_name;
    private String get_val;

    /**
     * Setters accept null and empty strings as they are.
     */
    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }
    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }
    public void setCount_val(String count_val) {
        this.count_val = count_val;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
    public void setGet_val(String get_val) {
        this.get_val = get_val;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }

    public String getCount_val() {
        return count_val;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGet_val() {
        return get_val;
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is logo, public_time, count_val, game_id, game_name, get_val; CREATOR reads in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_logo);
        dest.writeString(this.public_time);
        dest.writeString(this.count_val);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.get_val);
    }

    /**
     * Assigns the private fields directly, which the anonymous class may do because it is nested
     * inside GiftGameModel.
     */
    public static final Creator<GiftGameModel> CREATOR = new Creator<GiftGameModel>() {
        public GiftGameModel createFromParcel(Parcel source) {
            GiftGameModel account = new GiftGameModel();
            account.game_logo = source.readString();
            account.public_time = source.readString();
            account.count_val = source.readString();
            account.game_id = source.readString();
            account.game_name = source.readString();
            account.get_val = source.readString();
            return account;
        }

        public GiftGameModel[] newArray(int size) {
            return new GiftGameModel[size];
        }
    };


}
