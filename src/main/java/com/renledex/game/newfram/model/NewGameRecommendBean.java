package com.renledex.game.newfram.model;


/**
 * New-game list of api/game/rankingreclist.
 */
public class NewGameRecommendBean extends GameRecommendModel {
}
