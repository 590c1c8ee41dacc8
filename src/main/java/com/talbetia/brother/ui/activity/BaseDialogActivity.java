/*
 * An activity base that runs BaseActivity's creation and then stretches its window to full screen,
 * so dialog-styled pages cover the whole display.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 弹窗样式的Activity基类（透明主题在manifest中设置）
 */
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口铺满屏幕，由布局自身的半透明背景遮住下层页面
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
