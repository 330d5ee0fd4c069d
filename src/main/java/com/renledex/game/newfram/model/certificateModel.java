package com.renledex.game.newfram.model;

/**
 * Answer of the real-name certification (app/v2/my/realnameauth).
 */
public class certificateModel extends BaseModel {
}
