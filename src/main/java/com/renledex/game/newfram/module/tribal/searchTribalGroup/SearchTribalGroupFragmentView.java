/*
 * Callbacks the search presenter uses to hand results, errors and loading state to the fragment.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.SearchTribalGroupModel;

public interface SearchTribalGroupFragmentView extends IBaseView {
    void getDataSuccess(SearchTribalGroupModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

}
