/*
 * Linear layout pairing an icon with a one-line caption, both configured from XML attributes.
 * initView creates the two child views and reads the DrawableView styleable. setIconPosition then
 * adds the children in order, sets the orientation and pads the caption on the side facing the
 * icon, and setViewGravity sets how the pair is aligned. The public setters change only the
 * caption text, caption color and icon image.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetia.brother.R;
import com.talbetia.brother.util.DensityUtils;

/**
 * 带有图标的文本控件
 */
public class DrawableView extends LinearLayout {

    private TextView text;

    private ImageView icon;

    /**
     * Static, so every instance shares it; each initView overwrites it just before setIconPosition
     * reads it.
     */
    private static int iconPadding;

    public DrawableView(Context context) {
        super(context);
        initView(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        // Provisional values; setIconPosition and setViewGravity replace them for in-range
        // attribute values.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        text = new TextView(ctx);
        icon = new ImageView(ctx);
        icon.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.DrawableView);
        int iconPosition = ta.getInteger(R.styleable.DrawableView_dvIconPosition, 0);
        text.setText(ta.getText(R.styleable.DrawableView_dvCaption));
        // Caption defaults are the accent color, 15 dp and a 4 dp gap to the icon; sizes are read
        // as pixels and applied with COMPLEX_UNIT_PX.
        text.setTextColor(ta.getColor(R.styleable.DrawableView_dvCaptionInk, getResources().getColor(R.color.accent)));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.DrawableView_dvCaptionSize, DensityUtils.dp2px(ctx, 15f)));
        iconPadding = ta.getDimensionPixelSize(R.styleable.DrawableView_dvIconPadding, DensityUtils.dp2px(ctx, 4f));
        text.setMaxLines(1);
        // Without dvIcon the blank drawable is shown.
        icon.setImageResource(ta.getResourceId(R.styleable.DrawableView_dvIcon, R.drawable.blank));
        int gravityL = ta.getInteger(R.styleable.DrawableView_dvVerticalGravity, 1);
        ta.recycle();

        setIconPosition(iconPosition);
        setViewGravity(gravityL);
    }

    /**
     * 0 puts the icon left of the caption, 1 right, 2 above and 3 below; any other value adds no
     * children, leaving the view empty.
     */
    private void setIconPosition(int iconPosition) {
        switch (iconPosition) {
            case 0:
                addView(icon);
                addView(text);
                setOrientation(LinearLayout.HORIZONTAL);
                // The padding sits on the caption's side facing the icon, so the gap is the same
                // whichever position is chosen.
                text.setPadding(iconPadding, 0, 0, 0);
                break;

            case 1:
                addView(text);
                addView(icon);
                setOrientation(LinearLayout.HORIZONTAL);
                text.setPadding(0, 0, iconPadding, 0);
                break;

            case 2:
                addView(icon);
                addView(text);
                setOrientation(LinearLayout.VERTICAL);
                text.setPadding(0, iconPadding, 0, 0);
                break;

            case 3:
                addView(text);
                addView(icon);
                setOrientation(LinearLayout.VERTICAL);
                text.setPadding(0, 0, 0, iconPadding);
                break;

            default:
                break;

        }
    }

    /**
     * 0 aligns the pair to the top, 1 centers it and 2 aligns it to the bottom, each centered
     * horizontally; other values keep the CENTER set in initView.
     */
    private void setViewGravity(int iGravity) {
        switch (iGravity) {
            case 0:
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;

            case 1:
                setGravity(Gravity.CENTER);
                break;

            case 2:
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;

            default:
                break;

        }
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setTextColor(int c) {
        this.text.setTextColor(c);
    }

}
