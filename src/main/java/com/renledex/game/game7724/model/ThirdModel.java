/*
 * Holds one public string field, success, with no methods.
 */
package com.renledex.game.game7724.model;

public class ThirdModel {

    public String success;
}
