/*
 * Home tab: a web page screen that loads the home URL and asks the server for the latest app
 * version when it is created. When the version result arrives, the update screen may be opened,
 * and storage write permission is then requested. The activity also registers on the default
 * EventBus to receive string events.
 */
package com.talbetia.brother.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.contract.VersionView;
import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.presenter.VersionPresenter;
import com.talbetia.brother.util.CacheUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页-首页
 */
public class MainHomeActivity extends BaseWebActivity implements VersionView.VersionLoadView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        ButterKnife.bind(this);
        setupView();
        initApp();
        // Registration works only because this class has a method annotated with Subscribe.
        EventBus.getDefault().register(this);
    }


    private void setupView() {
        // The base class fields url and webView are filled in before setupWebView is called.
        url = ApiConstants.URL_MAIN_HOME;
        webView = findViewById(R.id.web_view);
        setupWebView();
    }


    @Override
    protected ViewGroup buildParentView() {
        // Supplies the container from this activity's layout to the base class.
        return findViewById(R.id.h5_layout_parent);
    }

    private void initApp() {
        // The activity is passed both as the context and as the view that receives the version
        // result.
        VersionPresenter versionPresenter = new VersionPresenter(this,this);
        versionPresenter.checkVersion();
    }

    @Override
    public void onVersionLoadSuccess(VersionEntity versionEntity) {
        // The update dialog is shown only when the server reports a strictly higher versionCode
        // than the running app, and the user has not ignored that version. A null entity skips it.
        if (versionEntity != null && versionEntity.getVersionCode() > OMApp.versionCode
                && !CacheUtils.getBoolean("version_show_" + versionEntity.getVersionCode())) {
            VersionActivity.showVersionUpdate(this, versionEntity);
        }
        // Requested after each successful version load, whether or not the dialog was shown, with
        // request code 200.
        requestPermissions(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (StringUtils.equals(action, "event_user_changed")) {
        }
    }


}
