/*
 * Shows a web page in a WebView: onCreate sets the layout, then setupView points the inherited url
 * at the main recovery address and webView at the layout's web_view, and only after both are set
 * calls setupWebView; buildParentView hands back the h5_layout_parent container.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;

public class MainRecoveryActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recovery);
        setupView();
    }

    private void setupView() {
        url = ApiConstants.URL_MAIN_RECOVERY;
        webView = (WebView) findViewById(R.id.web_view);
        setupWebView();
    }

    @Override
    protected ViewGroup buildParentView() {
        return (ViewGroup) findViewById(R.id.h5_layout_parent);
    }
}
