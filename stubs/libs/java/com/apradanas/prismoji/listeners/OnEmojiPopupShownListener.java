// Stand-in for OnEmojiPopupShownListener of the prismoji library (com.apradanas.prismoji), which no registry here serves.
// Called when the emoji panel opened.
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
