// Stand-in for PrismojiPopup of the prismoji library (com.apradanas.prismoji), which no registry
// here serves. An emoji panel at the bottom of the window that takes the keyboard's place:
// toggle() switches between the panel and the soft keyboard; tapping an emoji types it into the
// PrismojiEditText, the bottom-right key deletes. The panel is built in code (no resources).
package com.apradanas.prismoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;

public final class PrismojiPopup {

    /** The emoticons block, U+1F600 to U+1F64F. */
    private static final String[] EMOJI = new String[0x50];

    static {
        // The panel here offers only this one block of 80 emoticons. The prismoji library's panel
        // also has category tabs and a page of recently used emoji.
        for (int i = 0; i < EMOJI.length; i++) {
            EMOJI[i] = new String(Character.toChars(0x1F600 + i));
        }
    }

    private final ViewGroup rootView;
    private final PrismojiEditText editText;
    private final OnSoftKeyboardCloseListener keyboardCloseListener;
    private final OnEmojiPopupShownListener shownListener;
    private final PopupWindow popupWindow;
    private final float density;
    private boolean keyboardOpen;
    private int keyboardHeight;
    /** Set while the keyboard closes because the panel took its place. */
    private boolean closingKeyboardForPanel;
    private int rootPaddingBottom;

    private PrismojiPopup(Builder builder) {
        rootView = builder.rootView;
        editText = builder.editText;
        keyboardCloseListener = builder.keyboardCloseListener;
        shownListener = builder.shownListener;
        final OnEmojiPopupDismissListener dismissListener = builder.dismissListener;
        Context context = rootView.getContext();
        density = context.getResources().getDisplayMetrics().density;

        popupWindow = new PopupWindow(createPanel(context), ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (250 * density));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                        rootView.getPaddingRight(), rootPaddingBottom);
                if (dismissListener != null) {
                    dismissListener.onEmojiPopupDismiss();
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onRootLayout();
            }
        });
    }

    private View createPanel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFEEEEEE);

        GridView grid = new GridView(context);
        grid.setColumnWidth((int) (48 * density));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length;
            }

            @Override
            public Object getItem(int position) {
                return EMOJI[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : key(parent.getContext());
                cell.setText(EMOJI[position]);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText != null) {
                    editText.input(EMOJI[position]);
                }
            }
        });
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView backspace = key(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    editText.backspace();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (64 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        panel.addView(backspace, params);
        return panel;
    }

    private TextView key(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        cell.setTextColor(Color.BLACK);
        int pad = (int) (6 * density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    /** Follows the soft keyboard through the size of the window's visible part. */
    private void onRootLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        if (covered > 100 * density) {
            keyboardOpen = true;
            keyboardHeight = covered;
        } else if (keyboardOpen) {
            keyboardOpen = false;
            if (closingKeyboardForPanel) {
                closingKeyboardForPanel = false;
            } else if (isShowing() && keyboardCloseListener != null) {
                keyboardCloseListener.onKeyboardClose();
            }
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Opens the panel in the keyboard's place, or closes it and brings the keyboard back. */
    public void toggle() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShowing()) {
            dismiss();
            if (editText != null && imm != null) {
                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
            return;
        }
        if (rootView.getContext() instanceof Activity && ((Activity) rootView.getContext()).isFinishing()) {
            return;
        }
        if (keyboardOpen && imm != null) {
            closingKeyboardForPanel = true;
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        int height = keyboardHeight > 0 ? keyboardHeight : (int) (250 * density);
        popupWindow.setHeight(height);
        // The root keeps its content above the panel while the panel is up.
        rootPaddingBottom = rootView.getPaddingBottom();
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                rootView.getPaddingRight(), rootPaddingBottom + height);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (shownListener != null) {
            shownListener.onEmojiPopupShown();
        }
    }

    public static final class Builder {
        private final ViewGroup rootView;
        private PrismojiEditText editText;
        private OnSoftKeyboardCloseListener keyboardCloseListener;
        private OnEmojiPopupDismissListener dismissListener;
        private OnEmojiPopupShownListener shownListener;

        private Builder(ViewGroup rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(ViewGroup rootView) {
            if (rootView == null) {
                throw new IllegalArgumentException("rootView is null");
            }
            return new Builder(rootView);
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            keyboardCloseListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            shownListener = listener;
            return this;
        }

        public Builder into(PrismojiEditText editText) {
            this.editText = editText;
            return this;
        }

        public PrismojiPopup build() {
            return new PrismojiPopup(this);
        }
    }
}
