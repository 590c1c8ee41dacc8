/*
 * A confirm dialog fragment. The constructor stores the title, the message, both button texts and
 * the confirm listener, and onCreateDialog builds an AlertDialog from them each time it is
 * created. The positive button runs the listener; the negative one only closes the dialog.
 */
package com.talbetia.brother.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 带确定/取消按钮的消息对话框
 */
public class MessageDialog extends DialogFragment {

    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private OnConfirmListener confirmListener;

    public MessageDialog(String title, String message, String confirmText,
                         OnConfirmListener confirmListener, String cancelText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // confirmListener must be non-null, because the positive button calls it unconditionally;
        // with a null negative listener the button just dismisses.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmListener.onClick();
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
    }

    public interface OnConfirmListener {
        void onClick();
    }

}
