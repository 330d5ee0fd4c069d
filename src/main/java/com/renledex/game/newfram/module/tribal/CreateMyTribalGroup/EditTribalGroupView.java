/*
 * Callbacks the edit presenter calls, one per request, alongside IBaseView's loading and failure
 * methods.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;

public interface EditTribalGroupView extends IBaseView {

    void getEditMyTribalGroup(EnterGroupModel model);

    void getUpLoadIconImage(UpLoadImageModel model);

    void getUpLoadBgImage(UpLoadImageModel model);

}
