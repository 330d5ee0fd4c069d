package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.UpLoadImageModel;

/**
 * Answer of api/upload/image as the forum layer parses it;
 * the same shape as UpLoadImageModel.
 */
public class UploadImageResult extends UpLoadImageModel {
}
