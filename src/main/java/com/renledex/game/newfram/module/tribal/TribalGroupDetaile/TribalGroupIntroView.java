/*
 * Callbacks that TribalGroupIntroPresenter uses to pass the group details, the member page, the
 * leave result and the disband result to its screen. The failure and loading hooks are re-declared
 * from IBaseView.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupIntroModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;

public interface TribalGroupIntroView extends IBaseView{
    void getGroupData(TribalGroupIntroModel model);
    void getGroupMemberData(TribalGroupMemberListModel data);
    void getQiutGroup(EnterGroupModel model);
    void getDissolveGroup(EnterGroupModel model);
    @Override
    void getDataFail(String msg);
    @Override
    void showLoading();
    @Override
    void hideLoading();
}
