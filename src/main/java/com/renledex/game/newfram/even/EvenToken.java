/*
 * Holds one mutable integer id, read and written through a getter and setter.
 */
package com.renledex.game.newfram.even;

/**
 * 消息 token
 */
public class EvenToken {

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
