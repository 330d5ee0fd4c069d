package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

/**
 * 选择部落绑定游戏回掉
 */

public interface IsGroupBindGameSelect {


    /**
     * 选择部落绑定游戏回掉
     * @param position RecyclerView的条目位置
     * @param game_id  游戏ID
     */
    public void selectGroupBindGame(int position, String game_id);

}
