package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.ReportTypeModel;

/**
 * Answer of api/post/reporttype as the forum layer parses it;
 * the same shape as ReportTypeModel.
 */
public class ReportTypeResult extends ReportTypeModel {
}
