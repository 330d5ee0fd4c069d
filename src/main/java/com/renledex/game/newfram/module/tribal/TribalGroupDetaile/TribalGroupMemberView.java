/*
 * Callbacks the member presenter uses to hand back list and delete results, failure messages and
 * loading state; the activity implements it inside createPresenter.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;

/**
 * Description : 部落成员列表view
 */
public interface TribalGroupMemberView extends IBaseView {

    @Override
    void getDataFail(String msg);

    /**
     * 获取部落成员列表数据
     */
    void getGroupMemberData(TribalGroupMemberListModel model);
    /**
     * 删除部落成员数据
     */
    void getDeleteGroupMemberData(EnterGroupModel model);

    @Override
    void hideLoading();

    @Override
    void showLoading();

}
