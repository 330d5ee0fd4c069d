/*
 * Callback that receives one page of system notices from MySystemNoticePresenter.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.SystemNoticeModel;

public interface MySystemNoticeView extends IBaseView {

    void getSystemNoticeData(SystemNoticeModel model);

}
