/*
 * Horizontal row with a label on the left and a value right-aligned in the remaining width, both
 * single-line and styled from the LabelTextView attributes.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetia.brother.R;
import com.talbetia.brother.util.DensityUtils;

/**
 * 带标签文本控件
 */
public class LabelTextView extends LinearLayout {

    private TextView labelView, valueView;

    public LabelTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = createTextView(ctx);
        addView(labelView);

        valueView = createTextView(ctx);
        // The value view gets its own MATCH_PARENT params, replacing the margins and centered
        // gravity set by createTextView, so it fills the width left after the label.
        LayoutParams vv = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(vv);
        // Right gravity pushes the value text to the far end of that width.
        valueView.setGravity(Gravity.RIGHT);
        addView(valueView);

        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        labelView.setText(ta.getText(R.styleable.LabelTextView_ltLabel));
        // Unset colors default to opaque dark grey 0xff333333; unset sizes default to 14 dp for
        // the label and 13 dp for the value, applied as pixels.
        labelView.setTextColor(ta.getColor(R.styleable.LabelTextView_ltLabelInk, 0xff333333));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.LabelTextView_ltLabelSize, DensityUtils.dp2px(ctx, 14f)));
        valueView.setText(ta.getText(R.styleable.LabelTextView_ltValue));
        valueView.setTextColor(ta.getColor(R.styleable.LabelTextView_ltValueInk, 0xff333333));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.LabelTextView_ltValueSize, DensityUtils.dp2px(ctx, 13f)));
        ta.recycle();
    }

    private TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        // Exactly one line tall, so long text does not grow the row's height.
        tv.setLines(1);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Margins are raw pixels, so their physical size varies with screen density.
        lp.setMargins(10, 5, 10, 5);
        tv.setLayoutParams(lp);
        return tv;
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

}
