/*
 * Abstract base for the app's popup windows; it adds nothing to PopupWindow and only forwards
 * three of its constructors.
 */
package com.talbetia.brother.ui.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow() {
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
