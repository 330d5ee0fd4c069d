// Stand-in for OnSoftKeyboardCloseListener of the prismoji library (com.apradanas.prismoji), which no registry here serves.
// Called when the soft keyboard closed while the emoji panel was open.
package com.apradanas.prismoji.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
