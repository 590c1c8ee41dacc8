/*
 * Shows a titled web page. showH5 packs the title and url into intent extras, and onCreate sets
 * the layout, binds views and reads the extras back in setupView. The url and webView fields it
 * fills are inherited from BaseWebActivity, and buildParentView returns the h5_layout_parent view.
 */
package com.talbetia.brother.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.TopBarView;

/**
 * 通用网页页面
 */
public class H5Activity extends BaseWebActivity {

    /**
     * The extra keys title and url must match the keys setupView reads.
     */
    public static void showH5(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupView, or its findViewById calls would return null.
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        ((TopBarView) findViewById(R.id.top_bar)).setTitle(title);

        // url and webView are assigned first so both are set when setupWebView is called.
        url = intent.getStringExtra("url");
        webView = (WebView) findViewById(R.id.web_view);
        setupWebView();
    }

    void onClick() {
        onBack();
    }

    @Override
    protected ViewGroup buildParentView() {
        return (ViewGroup) findViewById(R.id.h5_layout_parent);
    }
}
