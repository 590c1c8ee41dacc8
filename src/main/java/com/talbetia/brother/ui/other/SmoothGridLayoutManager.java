/*
 * Grid layout manager whose vertical scrolling can be switched off by a flag; otherwise it behaves
 * as the standard GridLayoutManager.
 */
package com.talbetia.brother.ui.other;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class SmoothGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public SmoothGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SmoothGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SmoothGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls vertically only while the flag is set and the superclass orientation allows it;
        // the flag starts as true.
        return scrollEnabled && super.canScrollVertically();
    }
}
