package com.renledex.game.game7724.model;

import java.io.Serializable;

/**
 * Answer of app/v2/hezi/startmap: code 1 with the splash data, code 2 drops the saved
 * splash. Saved with FileUtil, so it and its data are Serializable.
 */
public class LoadingModel implements Serializable {
    private int code;
    private com.renledex.game.newfram.model.LoadingModel data;

    public int getCode() {
        return code;
    }

    public com.renledex.game.newfram.model.LoadingModel getData() {
        return data;
    }
}
