package com.talbetia.brother.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.contract.AddressView;
import com.talbetia.brother.ui.presenter.AddressPresenter;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.view.TopBarView;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.DeviceInfo;
import com.talbetia.brother.util.JsonUtils;
import com.talbetia.brother.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseWebActivity extends BaseActivity implements AddressView.AddressLoadView {

    /**
     * The prefix may appear anywhere in a link; everything after it is the action text.
     */
    private static final String OM_PROTOCOL = "om_protocol://";

    protected String url;
    protected WebView webView;

    protected void setupWebView() {

        //启用JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean processFlag;
                int index = StringUtils.indexOf(url, OM_PROTOCOL);
                if (index >= 0) {
                    String action = StringUtils.substring(url, index + OM_PROTOCOL.length());
                    LogUtils.logInfo(TAG, "action=" + action);
                    if (StringUtils.isNotEmpty(action)) {
                        try {
                            // If decoding fails, the raw, still-encoded action is used.
                            action = URLDecoder.decode(action, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        processJsAction(action);
                        processFlag = true;
                    } else {
                        processFlag = false;
                    }
                } else {
                    // Every other link is loaded in this same WebView rather than handed to
                    // another app; the loading dialog is closed first.
                    dismissLoadingView();
                    view.loadUrl(url);
                    processFlag = true;
                }
                return processFlag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are not shown.
                handler.cancel();
            }

        });

        // The cookie is set for the start url before it is loaded, so the first request carries
        // it.
        synCookies(url, "token=" + CacheUtils.getString("token"));

        showLoadingView();
        webView.loadUrl(url);
    }

    protected void processJsAction(String action) {
        LogUtils.logInfo(TAG, "action=" + action);
        // Most action names match case-insensitively; getDeviceMode and forceLogin must match
        // exactly. Actions that hand out the user or token also require isOwnPage. On other pages
        // they match no later branch and are ignored.
        if (StringUtils.equalsIgnoreCase(action, "getUserInfo") && isOwnPage()) {

            UserEntity user = getLoginUser();
            // With no user the page still gets setUserInfo, with an empty string as the first
            // argument.
            String userInfo = user != null ? JsonUtils.toJson(user) : "";
            webView.loadUrl(String.format("javascript:setUserInfo('%s', '%s')", userInfo, CacheUtils.getString
                            ("token")));

        } else if (StringUtils.equalsIgnoreCase(action, "getToken") && isOwnPage()) {
            String token = CacheUtils.getString("token");
            webView.loadUrl(String.format("javascript:setToken('%s')", token));

        } else if (StringUtils.equalsIgnoreCase(action, "getAddressInfo")) {
            // The result arrives in onAddressLoadSuccess.
            new AddressPresenter(this, this).loadAddress();

        } else if (StringUtils.equalsIgnoreCase(action, "editAddressInfo")) {
            launch(AddressActivity.class, REQUEST_CODE_ADDRESS);

        } else if (StringUtils.equalsIgnoreCase(action, "hideNavigation")) {
            showOrHideTopBar(false);

        } else if (StringUtils.equalsIgnoreCase(action, "showNavigation")) {
            showOrHideTopBar(true);

        } else if (StringUtils.equalsIgnoreCase(action, "showBackButton")) {
            showOrHideBack(true);

        } else if (StringUtils.equalsIgnoreCase(action, "hideBackButton")) {
            showOrHideBack(false);

        } else if (StringUtils.equalsIgnoreCase(action, "login") && isOwnPage()) {
            UserEntity user = getLoginUser();
            if (user != null) {
                webView.loadUrl(String.format("javascript:setUserInfo('%s', '%s')", JsonUtils.toJson(user),
                        CacheUtils.getString("token")));
            } else {
                launch(LoginActivity.class, REQUEST_CODE_LOGIN);
            }

        } else if (StringUtils.startsWith(action, "calling(")) {
            // The argument is the text between the first "(" and the last ")": for "calling(123)"
            // these sit at 7 and 11, so substring(8, 11) gives "123". ACTION_DIAL only opens the
            // dialer with that number filled in.
            int startIndex = StringUtils.indexOf(action, "(");
            int endIndex = StringUtils.lastIndexOf(action, ")");
            String phone = StringUtils.substring(action, startIndex + 1,
                    endIndex);
            if (StringUtils.isNotEmpty(phone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        } else if (StringUtils.startsWith(action, "setTitle(")) {
            // Same extraction as calling: "setTitle(Home)" yields "Home", which replaces the top
            // bar title if that view exists.
            int startIndex = StringUtils.indexOf(action, "(");
            int endIndex = StringUtils.lastIndexOf(action, ")");
            String title = StringUtils.substring(action, startIndex + 1,
                    endIndex);
            if (StringUtils.isNotEmpty(title)) {
                View temp = findViewById(R.id.tv_top_bar_title);
                if (temp != null && temp instanceof TextView) {
                    ((TextView) temp).setText(title);
                }
            }
        } else if (StringUtils.startsWith(action, "weblogin(") && isOwnPage()) {
            int startIndex = StringUtils.indexOf(action, "(");
            int endIndex = StringUtils.lastIndexOf(action, ")");
            String userInfo = StringUtils.substring(action, startIndex + 1,
                    endIndex);
            if (StringUtils.isNotEmpty(userInfo)) {
                // The user is accepted only if the JSON parses and has a positive user id. The
                // token is read from the same JSON's "token" field, then the id and user are
                // stored, and "event_user_changed" tells subscribers the user changed.
                UserEntity user = JsonUtils.fromJson(userInfo, UserEntity.class);
                if (user != null && user.getUserId() > 0) {
                    CacheUtils.putString("token", JsonUtils.getJsonString(userInfo, "token"));
                    CacheUtils.putLong("user_id", user.getUserId());
                    OMApp.getDataManager().setCurrentUser(user);
                    EventBus.getDefault().post("event_user_changed");
                }
            }
        } else if (StringUtils.equals(action, "getDeviceMode")) {
            String mode = DeviceInfo.getModel();
            webView.loadUrl(String.format("javascript:onGetDeviceModeCallback('%s')", mode));

        } else if (StringUtils.equals(action, "forceLogin")) {
            // The stored user is cleared and subscribers told before the login screen opens; a
            // successful login then returns through onActivityResult.
            OMApp.getDataManager().logout();
            EventBus.getDefault().post("event_user_changed");
            launch(LoginActivity.class, REQUEST_CODE_LOGIN);
        }
    }

    private static final int REQUEST_CODE_ADDRESS = 100;
    private static final int REQUEST_CODE_LOGIN = 101;

    /**
     * The token and the login go only to the app's own pages: those on its host and its assets.
     */
    private boolean isOwnPage() {
        String page = webView.getUrl();
        // Compares against the page now shown, not the url first loaded, so navigating to another
        // host loses access; the trailing "/" keeps a host that merely begins with the same text
        // from matching.
        return StringUtils.startsWith(page, ApiConstants.HOST_URL + "/") || StringUtils.startsWith(page, "file:///android_asset/");
    }

    private void showOrHideTopBar(boolean isShow) {
        // GONE rather than INVISIBLE, so the page takes the freed space.
        View temp = findViewById(R.id.top_bar);
        if (temp != null) {
            temp.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void showOrHideBack(boolean isShow) {
        View temp = findViewById(R.id.top_bar);
        if (temp != null && temp instanceof TopBarView) {
            TopBarView topBar = (TopBarView) temp;
            if (isShow) {
                // Showing sets the back icon and wires the left icon to onBack; hiding shows a
                // blank icon and removes the listener, so taps on it do nothing.
                topBar.setBackIcon(R.drawable.back_selector);
                findViewById(R.id.iv_top_bar_left).setOnClickListener(clickListener);
            } else {
                topBar.setBackIcon(R.drawable.blank);
                findViewById(R.id.iv_top_bar_left).setOnClickListener(null);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBack();
        }
    };

    protected void onBack() {
        // Steps back through web history first and finishes only when none is left; onKeyDown does
        // the same for the hardware back key.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    private void synCookies(String url, String cookie) {
        // createInstance must run before getInstance is used; sync then writes the cookie store
        // out before the page loads.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    protected abstract ViewGroup buildParentView();

    @Override
    protected void onDestroy() {

        //先从父布局移除WebView再销毁
        if (webView != null) {
            // The WebView is removed from its parent and destroyed before super.onDestroy runs; a
            // subclass returning null from buildParentView skips only the removal.
            ViewGroup parent = buildParentView();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onAddressLoadSuccess(@Nullable AddressEntity entity) {
        // With no address the address screen opens for REQUEST_CODE_ADDRESS instead, and its
        // result comes back through onActivityResult.
        if (entity != null) {
            webView.loadUrl(String.format("javascript:setAddressInfo('%s')", JsonUtils.toJson(entity)));
        } else {
            launch(AddressActivity.class, REQUEST_CODE_ADDRESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The address comes from the "AddressInfo" extra, and after
        // login the user is sent only if the current page passes isOwnPage.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADDRESS && data != null) {
                AddressEntity address = (AddressEntity) data.getSerializableExtra("AddressInfo");
                if (address != null) {
                    webView.loadUrl(String.format("javascript:setAddressInfo('%s')", JsonUtils.toJson(address)));
                }
            } else if (requestCode == REQUEST_CODE_LOGIN && isOwnPage()) {
                UserEntity user = getLoginUser();
                if (user != null) {
                    webView.loadUrl(String.format("javascript:setUserInfo('%s', '%s')", JsonUtils.toJson(user),
                            CacheUtils.getString("token")));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the back key is consumed; other keys return false without reaching the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return flag;
    }

    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
                contentLength) {
            // Downloads are not handled in the WebView; the url goes to whichever app can view it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
