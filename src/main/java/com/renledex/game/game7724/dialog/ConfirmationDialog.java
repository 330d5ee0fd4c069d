/*
 * Builds and shows an AlertDialog with the message and two buttons, routing the answer to the
 * callback, which may be null. The OK button dismisses the dialog and calls onSureClick. Every
 * cancel, whether by the Cancel button or the back key, reaches cancelClick through the single
 * cancel listener.
 */
package com.renledex.game.game7724.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renledex.game.R;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;

/**
 * A yes/no question. "OK" calls onSureClick, "Cancel" (or backing out) calls cancelClick.
 */
public class ConfirmationDialog {

    private final Context context;
    private final ConfirmationDialogCallback callback;
    private final String message;

    public ConfirmationDialog(Context context, ConfirmationDialogCallback callback, String message) {
        this.context = context;
        this.callback = callback;
        this.message = message;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.base_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss, not cancel, so the cancel listener does not fire and
                        // cancelClick is not also called.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSureClick();
                        }
                    }
                })
                .setNegativeButton(R.string.base_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() triggers the OnCancelListener below, so this button and the
                        // back key share one path.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.cancelClick();
                        }
                    }
                })
                .show();
    }
}
