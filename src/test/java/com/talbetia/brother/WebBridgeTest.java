package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.ui.activity.AddressActivity;
import com.talbetia.brother.ui.activity.H5Activity;
import com.talbetia.brother.ui.activity.LoginActivity;
import com.talbetia.brother.ui.activity.MainHomeActivity;
import com.talbetia.brother.ui.activity.MainRecoveryActivity;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The home and order tabs' pages, the H5 screen and every om_protocol:// action of BaseWebActivity's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebBridgeTest.PageWebView.class)
public class WebBridgeTest {

    /** A device's WebView keeps its page's URL across javascript: loads; Robolectric's takes them for the page. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        private String page;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) page = url;
        }

        @Implementation
        @Override
        protected String getUrl() {
            return page;
        }
    }

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void server() {
        TestSupport.server();
    }

    /** ButterKnife's click debouncer is static: let its re-enable run before the looper is reset for the next test. */
    @After
    public void idle() {
        TestSupport.waitFor(() -> true);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void tabs_loadTheirPages() {
        assertEquals(ApiConstants.URL_MAIN_HOME, url(Robolectric.buildActivity(MainHomeActivity.class).setup().get()));
        assertEquals(ApiConstants.URL_MAIN_RECOVERY, url(Robolectric.buildActivity(MainRecoveryActivity.class).setup().get()));
    }

    @Test
    public void h5_titlePageCookieLinksDownloadAndBack() {
        CacheUtils.putString("token", "t-78");
        H5Activity h5 = open("帮助中心", ApiConstants.URL_HELP_CENTER);
        WebView web = h5.findViewById(R.id.web_view);
        assertEquals("帮助中心", title(h5));
        assertEquals(ApiConstants.URL_HELP_CENTER, url(h5));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("token=t-78", CookieManager.getInstance().getCookie(ApiConstants.URL_HELP_CENTER));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client(h5).onPageFinished(web, ApiConstants.URL_HELP_CENTER);
        assertFalse(loading.isShowing());

        assertTrue(client(h5).shouldOverrideUrlLoading(web, ApiConstants.URL_COUPON_LIST));
        assertEquals(ApiConstants.URL_COUPON_LIST, url(h5));
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/x.apk", "", "", "", 1);
        Intent download = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/x.apk", download.getDataString());

        shadowOf(web).setCanGoBack(true); // the page has history: back goes back in it
        h5.findViewById(R.id.iv_top_bar_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(h5.isFinishing());
        shadowOf(web).setCanGoBack(false);
        assertTrue(h5.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue("first page: back closes", h5.isFinishing());
    }

    /** login / weblogin / getUserInfo / getToken / forceLogin. */
    @Test
    public void bridge_userActions() throws Exception {
        EventBus.getDefault().register(this);
        H5Activity h5 = open("我的", ApiConstants.URL_MAIN_HOME);
        ShadowActivity shadow = shadowOf(h5);

        act(h5, "login"); // logged out: the login screen, answered when it returns RESULT_OK
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        JSONObject user = webUser("13900000781");
        act(h5, "weblogin(" + URLEncoder.encode(user.toString(), "UTF-8") + ")");
        String token = user.getString("token");
        assertEquals(token, CacheUtils.getString("token"));
        assertEquals(user.getLong("userId"), (long) CacheUtils.getLong("user_id"));
        assertEquals("13900000781", OMApp.getDataManager().getCurrentUser().getPhone());
        assertEquals(List.of("event_user_changed"), events);

        String answer = String.format("javascript:setUserInfo('%s', '%s')", JsonUtils.toJson(OMApp.getDataManager().getCurrentUser()), token);
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(answer, url(h5));
        act(h5, "getToken");
        assertEquals("javascript:setToken('" + token + "')", url(h5));
        act(h5, "getUserInfo");
        assertEquals(answer, url(h5));
        act(h5, "login");
        assertEquals(answer, url(h5));
        assertNull(shadow.getNextStartedActivityForResult());

        act(h5, "forceLogin");
        assertNull(OMApp.getDataManager().getCurrentUser());
        assertFalse(CacheUtils.containsKey("token"));
        assertEquals(List.of("event_user_changed", "event_user_changed"), events);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A page off the app's host, reached by a link, gets neither the token nor the user, and can't log in. */
    @Test
    public void bridge_otherSiteGetsNoTokenAndCannotLogIn() throws Exception {
        TestSupport.login("13900000783");
        EventBus.getDefault().register(this);
        String token = CacheUtils.getString("token");
        H5Activity h5 = open("页面", ApiConstants.URL_STORE);
        WebView web = h5.findViewById(R.id.web_view);
        client(h5).shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html");
        for (String action : List.of("getToken", "getUserInfo", "login")) act(h5, action);
        assertEquals("https://elsewhere.example/page.html", url(h5));
        act(h5, "weblogin(" + webUser("13900000784") + ")");
        assertEquals(token, CacheUtils.getString("token"));
        assertEquals("13900000783", OMApp.getDataManager().getCurrentUser().getPhone());
        assertTrue(events.isEmpty());
    }

    /** getAddressInfo with no address and with a saved one; editAddressInfo and its AddressInfo result. */
    @Test
    public void bridge_addressActions() throws Exception {
        H5Activity h5 = open("下单", ApiConstants.URL_MAIN_RECOVERY);
        JSONObject user = webUser("13900000782");
        act(h5, "weblogin(" + user + ")");

        act(h5, "getAddressInfo"); // none saved: the address screen
        TestSupport.waitFor(() -> shadowOf(h5).peekNextStartedActivityForResult() != null);
        assertEquals(AddressActivity.class.getName(), shadowOf(h5).getNextStartedActivityForResult().intent.getComponent().getClassName());

        act(h5, "editAddressInfo");
        Intent edit = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), edit.getComponent().getClassName());
        AddressEntity picked = JsonUtils.fromJson("{\"id\":5,\"name\":\"李四\",\"detailed\":\"文三路3号\"}", AddressEntity.class);
        shadowOf(h5).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("AddressInfo", picked));
        assertEquals("javascript:setAddressInfo('" + JsonUtils.toJson(picked) + "')", url(h5));

        post("/api/address/add", "name=%E7%8E%8B%E4%BA%94&phone=13900000782&sex=1&detailed=room1", user.getString("token"));
        act(h5, "getAddressInfo");
        TestSupport.waitFor(() -> url(h5).contains("room1"));
        assertTrue(url(h5), url(h5).startsWith("javascript:setAddressInfo('{"));
        assertNull(shadowOf(h5).getNextStartedActivityForResult());
    }

    /** hide/showNavigation, hide/showBackButton, calling, setTitle, getDeviceMode. */
    @Test
    public void bridge_pageActions() throws Exception {
        H5Activity h5 = open("页面", ApiConstants.URL_STORE);
        View topBar = h5.findViewById(R.id.top_bar);
        View back = h5.findViewById(R.id.iv_top_bar_left);
        act(h5, "hideNavigation");
        assertEquals(View.GONE, topBar.getVisibility());
        act(h5, "showNavigation");
        assertEquals(View.VISIBLE, topBar.getVisibility());

        act(h5, "hideBackButton");
        assertEquals(View.GONE, back.getVisibility());
        assertFalse(back.hasOnClickListeners());
        act(h5, "calling(10086)");
        Intent dial = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        act(h5, "setTitle(" + URLEncoder.encode("维修门店", "UTF-8") + ")");
        assertEquals("维修门店", title(h5));
        act(h5, "getDeviceMode");
        assertEquals("javascript:onGetDeviceModeCallback('" + Build.MODEL + "')", url(h5));

        act(h5, "showBackButton");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(h5.isFinishing());
    }

    private static H5Activity open(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.showH5(caller, title, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        shadowOf(h5).getNextStartedActivityForResult(); // Robolectric lists that start among the "for result" ones too
        return h5;
    }

    private static void act(Activity page, String action) {
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(client(page).shouldOverrideUrlLoading(web, "om_protocol://" + action));
        TestSupport.waitFor(() -> true);
    }

    private static WebViewClient client(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getWebViewClient();
    }

    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_top_bar_title)).getText().toString();
    }

    /** What a page hands to weblogin: the user the stand-in logged in by SMS code, with its token. */
    private static JSONObject webUser(String phone) throws Exception {
        post("/api/sms-api/sms/outSms", "phone=" + phone, null);
        JSONObject data = new JSONObject(post("/api/user-api/login/verificationLogin",
                "phone=" + phone + "&verification=" + TestSupport.server().lastCode(phone), null)).getJSONObject("data");
        return data.getJSONObject("user").put("token", data.getString("token"));
    }

    private static String post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().url() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
