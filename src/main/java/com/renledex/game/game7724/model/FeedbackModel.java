/*
 * Holds two public string fields, success and msg, with no behavior.
 */
package com.renledex.game.game7724.model;

public class FeedbackModel {

    public String success;
    public String msg;
}
