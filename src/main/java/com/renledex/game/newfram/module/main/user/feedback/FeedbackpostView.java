/*
 * Receives the data returned after a feedback post succeeds, on top of the base view callbacks.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface FeedbackpostView extends IBaseView {
    void postFeedSuccessfull(PostFeedbackData data);
}
