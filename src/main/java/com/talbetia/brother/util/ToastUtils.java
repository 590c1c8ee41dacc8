/*
 * Shows messages in one shared toast with a custom layout. The first call inflates toast_layout;
 * later calls only replace the text and show the same Toast again.
 */
package com.talbetia.brother.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.app.OMApp;

public class ToastUtils {

    private static TextView messageView;
    private static Toast toast;

    public static void showToast(final String msg) {
        showToast(OMApp.getInstance().getApplicationContext(), msg);
    }

    public static void showToast(Context context, final String msg) {
        // Built once from the first context's application context, so no activity is kept.
        if (messageView == null || toast == null) {
            context = context.getApplicationContext();
            View v = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            messageView = (TextView) v.findViewById(R.id.toast_message);
            toast = new Toast(context);
            // The toast is centered, and the negative y offset moves it 120 pixels up.
            toast.setGravity(Gravity.CENTER, 0, -120);
            toast.setView(v);
        }
        // Because the toast is shared, a new message replaces the text of any toast still on
        // screen.
        messageView.setText(msg);
        toast.show();
    }
}
