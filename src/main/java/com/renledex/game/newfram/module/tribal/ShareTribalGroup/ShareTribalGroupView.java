/*
 * Callback contract through which the presenter hands a loaded group or post model to the share
 * screen; the loading and failure callbacks come from IBaseView.
 */
package com.renledex.game.newfram.module.tribal.ShareTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;

interface ShareTribalGroupView extends IBaseView {

    void getTribalGroupDetailModel(TribalGroupDetailModel data);

    void getPostDetailModel(PostDetailModel model);

}
