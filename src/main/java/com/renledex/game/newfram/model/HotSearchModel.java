package com.renledex.game.newfram.model;

/**
 * One hot search entry (app/hezi/searchhot); the app reads none of its fields.
 */
public class HotSearchModel {
}
