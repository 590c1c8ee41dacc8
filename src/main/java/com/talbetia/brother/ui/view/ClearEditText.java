/*
 * EditText that shows a clear icon at its right end only while it has focus and holds text, and
 * empties itself when a tap ends on that icon. Text and focus callbacks both recompute visibility
 * through setClearIconVisible, which swaps only the right compound drawable.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talbetia.brother.R;

/**
 * 带有删除图标的EditText
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon(context);
    }

    private void initClearIcon(Context context) {
        clearIcon = ContextCompat.getDrawable(context, R.drawable.edit_delete);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is the right drawable; it is null whenever the icon is hidden, so taps
                // then never clear the text.
                Drawable drawable = getCompoundDrawables()[2];
                // Hit test on x only: width 600, right padding 20 and a 40-pixel icon clear on any
                // x from 540 to 580.
                if (drawable != null
                        && event.getX() <= (getWidth() - getPaddingRight())
                        && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    setText("");
                }
                break;
        }
        // The event still goes to the superclass, so cursor placement and clicks work as usual.
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean clearIconVisible) {
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearIconVisible ? clearIcon : null,
                getCompoundDrawables()[3]);
    }

}
