/*
 * Callback through which MainPresenter delivers the loaded MyBaseIfOpenModel.
 */
package com.renledex.game.newfram.module.main;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;

public interface MainView extends IBaseView{

    void getIsoPenData(MyBaseIfOpenModel model);
}
