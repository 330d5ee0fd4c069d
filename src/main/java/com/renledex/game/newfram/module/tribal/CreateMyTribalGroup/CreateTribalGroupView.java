/*
 * Callbacks the tribal-group presenter delivers results to: the create response, the name check,
 * and the uploaded icon and background results, with loading and failure methods coming from
 * IBaseView.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.CreateMyTribalGroupModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;

public interface CreateTribalGroupView extends IBaseView {
    void getCreateMyTribalGroup(CreateMyTribalGroupModel model);

    void getIsCreateTribalGroupName(EnterGroupModel model);

    void getUpLoadIconImage(UpLoadImageModel model);

    void getUpLoadBgImage(UpLoadImageModel model);
}
