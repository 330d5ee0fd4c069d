package com.renledex.game.newfram.model;

/**
 * 今日红人领取奖励
 */
public class RedInvitationRewardModel {
}
