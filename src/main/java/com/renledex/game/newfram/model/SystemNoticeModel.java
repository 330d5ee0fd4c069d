package com.renledex.game.newfram.model;

/**
 * System notices (app/v2/hezi/sysmsg); the app reads none of its fields.
 */
public class SystemNoticeModel {
}
