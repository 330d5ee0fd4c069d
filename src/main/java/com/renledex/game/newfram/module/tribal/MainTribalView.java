package com.renledex.game.newfram.module.tribal;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.model.RecommendGroupModel;

/**
 * 部落
 */
public interface MainTribalView extends IBaseView {


    /**获取我加入的部落数据
     * @param MyJoinGroupModel
     */
    void getMyJoinGroupData(MyJoinGroupModel MyJoinGroupModel);

    /**获取最热的部落数据
     * @param groupListData
     */
    void getGroupListData(HotGroupModel groupListData);

    /**
     * 推荐部落数据
     * @param recommendGroupListData
     */
    void getrecommendGroupListData(RecommendGroupModel recommendGroupListData);

    /**
     * 进入部落
     * @param enterGroupModel
     */
    void getEnterGroupData(EnterGroupModel enterGroupModel);
    /**
     * 取得当前用户是否可以创建部落的状态
     * @param enterGroupModel
     */
    void getCreateButtonStatus(EnterGroupModel enterGroupModel);




}
