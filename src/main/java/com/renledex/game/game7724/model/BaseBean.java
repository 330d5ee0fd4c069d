/*
 * Defines SUCCESS_CODE, a shared static int constant whose value is 1.
 */
package com.renledex.game.game7724.model;

public class BaseBean {
    public final static int SUCCESS_CODE = 1;

}
