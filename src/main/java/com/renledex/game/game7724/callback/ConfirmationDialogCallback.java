/*
 * Callback pair for a confirmation dialog: one method for the confirm action and one for cancel.
 */
package com.renledex.game.game7724.callback;

public interface ConfirmationDialogCallback {
    void onSureClick();

    void cancelClick();
}
