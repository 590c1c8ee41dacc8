/*
 * Settings row inflated from view_setting_item into this LinearLayout, with an optional left icon,
 * a title, a value text carrying a right-side drawable, and top and bottom divider lines. initView
 * finds the child views by id, then applies the SettingItemView attributes. The setters afterwards
 * change the title text, the value text or the value color.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetia.brother.R;

/**
 * 设置页面中的选项
 */
public class SettingItemView extends LinearLayout {

    private ImageView icon;

    private TextView titleText, valueText;

    private View topDivider, bottomDivider;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_setting_item, this);
        icon = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_left);
        valueText = (TextView) findViewById(R.id.tv_right);
        topDivider = findViewById(R.id.divide_line_top);
        bottomDivider = findViewById(R.id.divide_line_bottom);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        int res = ta.getResourceId(R.styleable.SettingItemView_siIconLeft, 0);
        // A missing siIconLeft attribute yields resource id 0, which hides the icon entirely so it
        // takes no space.
        if (res == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(res);
        }

        // The right drawable defaults to arrow_right and is attached to the value text, so it sits
        // after the value.
        int ar = ta.getResourceId(R.styleable.SettingItemView_siIconRight, R.drawable.arrow_right);
        valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ar, 0);
        titleText.setText(ta.getText(R.styleable.SettingItemView_siCaptionTitle));
        valueText.setText(ta.getText(R.styleable.SettingItemView_siCaptionValue));
        int c = ta.getColor(R.styleable.SettingItemView_siInkTitle, 0);
        // A color of 0 counts as unset and keeps the layout's color, so fully transparent cannot
        // be chosen here.
        if (c != 0) {
            titleText.setTextColor(c);
        }
        c = ta.getColor(R.styleable.SettingItemView_siInkValue, 0);
        if (c != 0) {
            valueText.setTextColor(c);
        }
        // Both dividers are recolored only when siLineColor is present.
        if (ta.hasValue(R.styleable.SettingItemView_siLineColor)) {
            c = ta.getColor(R.styleable.SettingItemView_siLineColor,
                    context.getResources().getColor(R.color.line));
            bottomDivider.setBackgroundColor(c);
            topDivider.setBackgroundColor(c);
        }

        c = ta.getDimensionPixelSize(R.styleable.SettingItemView_siLineInset, 0);
        // The bottom divider's parent must be a RelativeLayout for this cast; its left margin
        // becomes the inset, default 0, changed in place on the existing params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
        lp.leftMargin = c;

        boolean display = ta.getBoolean(R.styleable.SettingItemView_siLineTop, false);
        // The top divider is hidden unless siLineTop is true.
        topDivider.setVisibility(display ? View.VISIBLE : View.GONE);

        ta.recycle();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setValueText(String text) {
        valueText.setText(text);
    }

    public void setValueColor(int color){
        valueText.setTextColor(color);
    }

    public String getValueText() {
        return valueText.getText().toString().trim();
    }

}
