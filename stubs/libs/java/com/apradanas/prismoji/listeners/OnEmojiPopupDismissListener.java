// Stand-in for OnEmojiPopupDismissListener of the prismoji library (com.apradanas.prismoji), which no registry here serves.
// Called when the emoji panel closed.
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
