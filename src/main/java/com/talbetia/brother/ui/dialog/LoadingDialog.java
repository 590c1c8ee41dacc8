/*
 * A progress dialog made of a spinning ProgressBar on a transparent window with no title bar.
 */
package com.talbetia.brother.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框，内容为一个转圈的ProgressBar
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // 无标题，须在设置内容之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The ProgressBar is created in code, so the dialog needs no layout file.
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            // 透明背景，只显示进度圈
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
