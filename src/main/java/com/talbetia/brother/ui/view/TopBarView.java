/*
 * Top bar inflated from view_top_bar with a back icon and caption, a title, and a right icon and
 * caption, all initialized from the TopBarView attributes. Setters afterwards change the title,
 * the right caption and its color, the back icon, and the bar's background.
 */
package com.talbetia.brother.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetia.brother.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 需要返回功能的顶部Bar
 */
public class TopBarView extends LinearLayout {

    private ImageView backIcon;

    private TextView backText, titleText, rightText;

    private ImageView rightIcon;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_top_bar, this);
        backIcon = (ImageView) findViewById(R.id.iv_top_bar_left);
        backText = (TextView) findViewById(R.id.tv_top_bar_left);
        titleText = (TextView) findViewById(R.id.tv_top_bar_title);
        rightIcon = (ImageView) findViewById(R.id.iv_top_bar_right);
        rightText = (TextView) findViewById(R.id.tv_top_bar_right);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        // Defaults are icon_back for the back icon, the blank drawable on the right, and grey
        // 0xff7a797b for the right caption.
        backIcon.setImageResource(ta.getResourceId(R.styleable.TopBarView_tbIconBack, R.drawable.icon_back));
        rightIcon.setImageResource(ta.getResourceId(R.styleable.TopBarView_tbIconRight, R.drawable.blank));
        backText.setText(ta.getText(R.styleable.TopBarView_tbCaptionBack));
        rightText.setText(ta.getText(R.styleable.TopBarView_tbCaptionRight));
        titleText.setText(ta.getText(R.styleable.TopBarView_tbCaptionTitle));
        rightText.setTextColor(ta.getColor(R.styleable.TopBarView_tbInkRight, 0xff7a797b));
        ta.recycle();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        setRightText(text, 0);
    }

    public void setRightText(String text, int color) {
        // Empty or null text hides the right caption so it takes no space; a color of 0 leaves the
        // current color.
        if (StringUtils.isEmpty(text)) {
            rightText.setVisibility(GONE);
        } else {
            rightText.setVisibility(VISIBLE);
        }
        rightText.setText(text);
        if (color != 0) {
            rightText.setTextColor(color);
        }
    }

    public void setBackIcon(int icon) {
        // Passing the blank drawable hides the back icon; the back caption is hidden in every
        // case.
        if(icon == R.drawable.blank) {
            backIcon.setVisibility(GONE);
        }else {
            backIcon.setVisibility(VISIBLE);
        }
        backIcon.setImageResource(icon);
        backText.setVisibility(GONE);
    }

    public void setRootBackgroundColor(int color) {
        // Colors the navigation_layout view from the inflated layout rather than this bar itself.
        findViewById(R.id.navigation_layout).setBackgroundColor(color);
    }

}
