/*
 * A vertical picker that draws five rows from an ArrayWheelAdapter around a centred selection
 * band. Touch moves add up in offset, onDraw shifts every row by it and highlights the row nearest
 * the centre. On release the offset is rounded to whole rows, applied to currentItem and reset to
 * zero. The listener hears a start on the first real move and a finish on release.
 */
package com.talbetia.brother.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talbetia.brother.util.DensityUtils;

/**
 * 简单的滚轮选择控件：拖动滚动，松手后停在最近的条目上
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = 0xff333333;
    private static final int COLOR_OTHER = 0xff999999;
    private static final int COLOR_LINE = 0xffdddddd;

    private ArrayWheelAdapter<?> adapter;
    private OnWheelChangedListener scrollingListener;

    /**
     * Row height in pixels, fixed at 40dp in initView; all offset-to-row arithmetic divides by it.
     */
    private int itemHeight;
    private int currentItem;
    // 手指拖动的偏移量，正值表示内容向下移动
    private float offset;
    private float lastY;
    private boolean scrolling;

    private Paint textPaint;
    private Paint linePaint;

    public WheelView(Context context) {
        super(context);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        itemHeight = DensityUtils.dp2px(context, 40f);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                context.getResources().getDisplayMetrics()));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1, DensityUtils.dp2px(context, 0.5f)));
    }

    public void setScrollingListener(OnWheelChangedListener listener) {
        this.scrollingListener = listener;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter may be shorter, so the old index is kept but clamped into the new range,
        // and any drag offset is dropped.
        offset = 0;
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = clamp(index);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Keeps an index inside the adapter: with 3 items, 7 becomes 2 and -1 becomes 0; an empty
     * adapter always yields 0.
     */
    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0) return 0;
        return Math.min(index, count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for exactly five rows plus padding, e.g. 5 x 120px = 600px at density 3 with no
        // padding; resolveSize lets a tighter parent limit override it.
        int height = resolveSize(VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;

        // 中间选中行的上下分割线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);

        int count = getItemsCount();
        if (count == 0) return;

        // 当前停在中间的条目，拖动时随偏移变化
        int centerIndex = currentItem - Math.round(offset / itemHeight);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline by half the ascent plus descent, so each string is centred on its
        // row's centre line instead of standing on it.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        // half is 3, so seven rows are drawn, one beyond the visible five on each side, and rows
        // sliding in during a drag are already painted; indices past either end return null and
        // leave blank rows.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            String text = adapter.getItem(i);
            if (text == null) continue;
            // Rows are placed relative to currentItem, not centerIndex. With itemHeight 100 and
            // offset 160, row currentItem-2 sits 40px above centre and is the one highlighted.
            float itemCenterY = centerY + (i - currentItem) * itemHeight + offset;
            textPaint.setColor(i == centerIndex ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(text, centerX, itemCenterY + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A zero-distance move or an empty adapter neither starts scrolling nor changes
                // offset.
                if (dy == 0 || count == 0) break;
                if (!scrolling) {
                    scrolling = true;
                    if (scrollingListener != null) scrollingListener.onScrollingStarted(this);
                }
                offset += dy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row: currentItem 4, offset -130 and itemHeight 100 give 4 -
                // round(-1.3) = 5, and clamp keeps the result inside the adapter.
                currentItem = clamp(currentItem - Math.round(offset / itemHeight));
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    if (scrollingListener != null) scrollingListener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
