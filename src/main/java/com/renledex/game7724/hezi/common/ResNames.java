package com.renledex.game7724.hezi.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the app's resources by name.
 */
public class ResNames {

    private final Resources mResources;

    private final String mPackageName;

    public ResNames(Context context) {
        mResources = context.getResources();
        mPackageName = context.getPackageName();
    }

    /**
     * Id of the drawable with this name, or 0 when there is none.
     */
    public int getResId(String name) {
        return mResources.getIdentifier(name, "drawable", mPackageName);
    }

    /**
     * The string with this name, or "" when there is none.
     */
    public String getString(String name) {
        int id = mResources.getIdentifier(name, "string", mPackageName);
        return id == 0 ? "" : mResources.getString(id);
    }
}
