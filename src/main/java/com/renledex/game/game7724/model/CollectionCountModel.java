/*
 * Holds three public string fields, success, msg and count, with no behavior.
 */
package com.renledex.game.game7724.model;

public class CollectionCountModel {

    public String success;
    public String msg;
    public String count;
}
