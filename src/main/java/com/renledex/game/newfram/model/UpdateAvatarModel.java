package com.renledex.game.newfram.model;

/**
 * Answer of app/hezi/Usereditheadlogo; the app reads none of its fields.
 */
public class UpdateAvatarModel {
}
