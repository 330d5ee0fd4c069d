/*
 * Callback the gift search presenter uses to hand a loaded gift page to its screen.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.MobileGiftModel;

public interface SearchMobileGiftView extends IBaseView {
    void getGiftData(MobileGiftModel bean);
}
