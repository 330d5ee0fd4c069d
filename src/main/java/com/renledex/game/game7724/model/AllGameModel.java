/*
 * Plain holder with a single public string field, gamenams, and no behavior.
 */
package com.renledex.game.game7724.model;

/**全部游戏数据类
 */
public class AllGameModel {

    public String gamenams;

}
