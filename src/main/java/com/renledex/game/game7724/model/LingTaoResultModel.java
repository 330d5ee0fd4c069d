/*
 * Holds four public string fields: success, msg, surplus and package_num.
 */
package com.renledex.game.game7724.model;

public class LingTaoResultModel {

    public String success;
    public String msg;
    public String surplus;
    public String package_num;
}
