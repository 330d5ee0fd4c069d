package com.renledex.game.newfram.model;

/**
 * Held by the user center; the app reads none of its fields.
 */
public class IsShowScoreModel {
}
