/*
 * Callback for the certification result after a name and ID number are submitted.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.certificateModel;

public interface UserCertificationView extends IBaseView {

    void realNameAuthData(certificateModel model);



}
