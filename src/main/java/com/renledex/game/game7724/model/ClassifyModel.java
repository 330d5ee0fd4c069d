/*
 * Parcelable record of a category with an id, a name, a picture and an item count, so it can be
 * passed between Android components. writeToParcel and CREATOR must agree on the layout: three
 * strings followed by one int.
 */
package com.renledex.game.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 分类信息
 */
public class ClassifyModel implements Parcelable {
    public String id;

    public String name;

    public String pic;

    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(this.count);
    }

    /**
     * Rebuilds a ClassifyModel by reading id, name and pic as strings and then count as an int, in
     * the same order they were written.
     */
    public static final Creator<ClassifyModel> CREATOR = new Creator<ClassifyModel>() {
        public ClassifyModel createFromParcel(Parcel source) {
            ClassifyModel account = new ClassifyModel();
            account.id = source.readString();
            account.name = source.readString();
            account.pic = source.readString();
            account.count = source.readInt();
            return account;
        }

        public ClassifyModel[] newArray(int size) {
            return new ClassifyModel[size];
        }
    };
}
