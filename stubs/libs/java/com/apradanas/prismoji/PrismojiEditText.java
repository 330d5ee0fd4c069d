// Stand-in for PrismojiEditText of the prismoji library (com.apradanas.prismoji), which no registry
// here serves. An EditText that PrismojiPopup types emoji into.
package com.apradanas.prismoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

public class PrismojiEditText extends AppCompatEditText {

    public PrismojiEditText(Context context) {
        super(context);
    }

    public PrismojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrismojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the emoji in place of the selection (or at the cursor). */
    void input(String emoji) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, emoji);
    }

    /** Deletes the selection, or the code point (a whole emoji) before the cursor. */
    void backspace() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
