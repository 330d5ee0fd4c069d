package com.renledex.game.newfram.module.download;

/**
 * EventBus message asking the list screen of the given type to add a game to the user's
 * collection.
 */
public class CellectEvent {
    public static final int type_rank = 1;
    public static final int type_new = 2;

    private String gameid;
    private int type;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
