/*
 * Receives the real-name record fetched by UserCertificationOkPresenter, along with IBaseView's
 * loading and failure calls.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.RealNameInfoModel;

public interface UserCertificationOkView extends IBaseView {

    void getRealNameInfo(RealNameInfoModel model);



}
