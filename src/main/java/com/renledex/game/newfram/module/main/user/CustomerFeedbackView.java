/*
 * Callback through which CustomerFeedbackPresenter sends the server's reply back to the feedback
 * screen.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.BaseModel;

public interface CustomerFeedbackView extends IBaseView {

    void customerFeedback(BaseModel model);

}
