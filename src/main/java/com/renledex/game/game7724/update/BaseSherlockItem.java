package com.renledex.game.game7724.update;

/**
 * Common type of the update helpers (HomeUpdate).
 */
public class BaseSherlockItem {
}
