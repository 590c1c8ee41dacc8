/*
 * Tests the guide pager, the welcome hand-off, the three main tabs and their Back handling, and
 * every entry on the mine tab. It also covers settings with the logout dialog and the share sheet
 * for pages, images and text. The click helper idles the main looper before and after each click.
 * It then returns the next intent the activity started, or null when nothing started, and most
 * tests assert on that intent. Login state, permissions and an installed chat client are set on
 * the shared application between steps. This lets a single test check both sides of a branch.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.ui.activity.*;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Guide, main tabs, mine tab, settings and share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
        RealTabShadows.RealTabActivity.class, RealTabShadows.NoSdkSandbox.class})
public class MainScreensTest {
    // This application's shadows are used to grant or deny permissions, install packages and make
    // unresolvable intents fail.
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guide_dotFollowsPage_startButtonOnLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        ViewGroup dots = guide.findViewById(R.id.layout_dot);
        View start = guide.findViewById(R.id.btn_start);
        // The guide has three pages and one dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // On each page only the dot at the current index uses circle_main. The start button shows
        // only on page 2, the last one.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            for (int i = 0; i < 3; i++) {
                assertTrue(same(dots.getChildAt(i).getBackground(), i == page ? R.drawable.circle_main : R.drawable.circle_gray));
            }
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, start.getVisibility());
        }
        click(guide, R.id.btn_start);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void welcome_afterGuide_opensMain() {
        // With the guide flag set, the welcome screen skips the guide and opens the main screen
        // once 500 ms have passed.
        CacheUtils.putBoolean("app_guide", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainTabs_currentTabPainted_backInPageThenTwiceWithin5s() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] normal = {R.drawable.tab_home_normal, R.drawable.tab_order_normal, R.drawable.tab_mine_normal};
        int[] select = {R.drawable.tab_home_select, R.drawable.tab_order_select, R.drawable.tab_mine_select};
        Class<?>[] screens = {MainHomeActivity.class, MainRecoveryActivity.class, MainMineActivity.class};
        // Tabs are visited out of order as 0, 2, 1. Each must host its own screen as a local
        // activity. Only the current indicator uses the select icon and the accent color.
        for (int tab : new int[]{0, 2, 1}) {
            main.setCurrentTab(tab);
            assertEquals(screens[tab], main.getLocalActivityManager().getCurrentActivity().getClass());
            for (int i = 0; i < 3; i++) {
                View indicator = main.getTabWidget().getChildAt(i);
                ImageView icon = indicator.findViewById(R.id.tab_icon);
                TextView label = indicator.findViewById(R.id.tab_label);
                assertTrue(same(icon.getDrawable(), i == tab ? select[i] : normal[i]));
                assertEquals(ContextCompat.getColor(main, i == tab ? R.color.accent : R.color.text_gray), label.getCurrentTextColor());
            }
        }

        // with a history entry in the home tab's page, Back goes back in the page: no hint, main stays
        main.setCurrentTab(0);
        // This WebView belongs to the home tab's hosted screen, and Back on the main screen is
        // checked against it.
        WebView page = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.web_view);
        shadowOf(page).pushEntryToHistory(ApiConstants.URL_MAIN_HOME); // Robolectric's WebView keeps no history of loadUrl
        shadowOf(page).pushEntryToHistory(ApiConstants.URL_MAIN_HOME + "#next");
        // With a history entry behind it, Back goes back one page in the WebView. It shows no exit
        // hint and keeps the main screen open.
        back(main);
        assertEquals(ApiConstants.URL_MAIN_HOME, page.getUrl());
        assertNull(TestSupport.toast());
        assertFalse(main.isFinishing());

        // With no page history left, the first Back only shows the exit hint. The second Back
        // finishes the main screen.
        back(main);
        assertEquals("再按一次返回键退出程序", TestSupport.toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTab_loggedOut_eachItem() {
        TestSupport.server();
        MainMineActivity mine = Robolectric.buildActivity(MainMineActivity.class).setup().get();
        // While logged out the name reads as a login prompt. Each account entry opens the login
        // screen instead of its page.
        assertEquals("点击登录", text(mine, R.id.tv_user_name));
        for (int id : new int[]{R.id.iv_avatar, R.id.tv_user_name, R.id.tv_order, R.id.tv_coupon, R.id.tv_address}) {
            assertEquals(LoginActivity.class.getName(), click(mine, id).getComponent().getClassName());
        }
        // The help pages open H5Activity, passing the page title and URL as extras.
        assertH5(click(mine, R.id.item_feedback), "投诉与建议", ApiConstants.URL_FEEDBACK);
        assertH5(click(mine, R.id.item_store), "维修门店", ApiConstants.URL_STORE);
        assertH5(click(mine, R.id.item_service_process), "服务流程", ApiConstants.URL_SERVICE_PROCESS);
        assertH5(click(mine, R.id.item_help_center), "帮助中心", ApiConstants.URL_HELP_CENTER);
        assertEquals(DeviceInfoActivity.class.getName(), click(mine, R.id.item_device_check).getComponent().getClassName());
        // The service phone entry opens the dialer with a tel: URI rather than placing the call.
        Intent dial = click(mine, R.id.item_service_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(SettingActivity.class.getName(), click(mine, R.id.item_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(mine, R.id.item_about).getComponent().getClassName());

        // rate: the market page, or a toast when nothing can show it
        assertEquals("market://details?id=com.talbetia.brother", click(mine, R.id.item_comment_app).getDataString());
        // With checkActivities on, Robolectric refuses intents that no activity resolves. Nothing
        // starts and the fallback toast shows.
        shadowOf(app).checkActivities(true);
        assertNull(click(mine, R.id.item_comment_app));
        assertEquals("没有安装应用商店", TestSupport.toast());
    }

    @Test
    public void mineTab_loginRefreshesName_pagesOpen() {
        TestSupport.server();
        MainMineActivity mine = Robolectric.buildActivity(MainMineActivity.class).setup().get();
        click(mine, R.id.tv_user_name);
        TestSupport.login("13800000000");
        // Logging in while the tab is open refreshes the shown name.
        assertEquals("张三", text(mine, R.id.tv_user_name));
        // Once logged in, the avatar starts nothing, and the account entries open their H5 pages.
        assertNull(click(mine, R.id.iv_avatar));
        assertH5(click(mine, R.id.tv_order), "我的订单", ApiConstants.URL_ORDER_LIST);
        assertH5(click(mine, R.id.tv_coupon), "我的优惠", ApiConstants.URL_COUPON_LIST);
        assertH5(click(mine, R.id.tv_address), "我的地址", ApiConstants.URL_ADDRESS_LIST);
    }

    @Test
    public void mineTab_shareApp_writesIconOnce_orNeedsPermission() throws Exception {
        TestSupport.server();
        MainMineActivity mine = Robolectric.buildActivity(MainMineActivity.class).setup().get();
        File icon = new File(Environment.getExternalStorageDirectory(), "brother/images/icon.png");

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage denied, the share click first starts the permission library's
        // PermissionActivity.
        Intent ask = click(mine, R.id.item_share_app);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Result -1 is PackageManager.PERMISSION_DENIED. After 300 ms the refusal toast shows and
        // no icon has been written.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("请允许请求权限", TestSupport.toast());
        assertFalse(icon.exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission, sharing opens the share screen with fixed title, content, URL and the
        // path of the icon written to storage.
        Intent share = click(mine, R.id.item_share_app);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("大师兄维修", share.getStringExtra("share_title"));
        assertEquals("手机上门快修专家", share.getStringExtra("share_content"));
        assertEquals(icon.getPath(), share.getStringExtra("share_image_path"));
        assertEquals(ApiConstants.URL_SHARE, share.getStringExtra("share_h5_url"));
        assertTrue(icon.length() > 0);
        for (File fd : new File("/proc/self/fd").listFiles()) { // the icon's file is closed once written
            assertNotEquals(icon.getCanonicalPath(), fd.getCanonicalPath());
        }
        // The icon is shrunk to one byte and shared again. Its length stays 1, so an existing icon
        // is not written again.
        Files.write(icon.toPath(), new byte[]{1});
        click(mine, R.id.item_share_app);
        assertEquals(1, icon.length());
    }

    @Test
    public void settings_toggle_service_logoutAfterConfirm() {
        TestSupport.server();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View toggle = settings.findViewById(R.id.iv_toggle_message);
        // The message toggle starts selected, and each tap on its row flips it.
        assertTrue(toggle.isSelected());
        click(settings, R.id.item_message_open);
        assertFalse(toggle.isSelected());
        click(settings, R.id.item_message_open);
        assertTrue(toggle.isSelected());
        assertH5(click(settings, R.id.item_service_process), "服务流程", ApiConstants.URL_SERVICE_PROCESS);
        // The logout button is hidden while logged out. After login a newly created settings
        // screen shows it.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());

        TestSupport.login("13800000000");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        click(settings, R.id.btn_logout);
        // The confirmation is a DialogFragment added under the tag "MessageDialog".
        AlertDialog dialog = logoutDialog(settings);
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).containsAll(
                List.of("退出登录", "确定要退出登录吗？", "确定", "取消")));
        // Cancel only closes the dialog, and the user stays logged in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(OMApp.getDataManager().getCurrentUser() != null);

        click(settings, R.id.btn_logout);
        // Confirming clears the user and the cached token. It then restarts at the welcome screen
        // in a new, cleared task.
        logoutDialog(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(OMApp.getDataManager().getCurrentUser());
        assertEquals("", CacheUtils.getString("token"));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void share_pageToWeChat_needsClient_ignoresQuickTaps() throws Exception {
        TestSupport.server();
        Activity host = Robolectric.setupActivity(Activity.class);
        // sharePage only starts ShareActivity from the host, and the controller builds the
        // activity from that intent.
        ShareActivity.sharePage(host, "标题", "描述", "http://img.example/a.png", ApiConstants.URL_SHARE);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).create();
        // Right after create, the option panel already carries a slide-in TranslateAnimation.
        assertTrue(controller.get().findViewById(R.id.layout_opt).getAnimation() instanceof TranslateAnimation);
        ShareActivity share = controller.start().postCreate(null).resume().visible().get();

        // Without the chat client's package installed, a share tap starts nothing and toasts
        // instead.
        assertNull(click(share, R.id.item_share_wx_friend));
        assertEquals("您未安装微信客户端", TestSupport.toast());
        installWeChat();
        // This tap comes right after the previous one, so it is ignored and starts nothing.
        assertNull(click(share, R.id.item_share_wx_circle));
        Thread.sleep(1000); // the app reads the wall clock
        // After the pause, the tap sends the platform name and the page content to the chat
        // client's package.
        Intent sent = click(share, R.id.item_share_wx_friend);
        assertEquals(UMShareAPI.WECHAT_PACKAGE, sent.getPackage());
        assertEquals("WEIXIN", sent.getStringExtra("platform"));
        assertEquals(ApiConstants.URL_SHARE, sent.getStringExtra("url"));
        assertEquals("标题", sent.getStringExtra("title"));
        assertEquals("描述", sent.getStringExtra("description"));
        assertEquals("http://img.example/a.png", sent.getStringExtra("image"));
        // A RESULT_OK returned from the share shows the success toast.
        shadowOf(share).receiveResult(sent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", TestSupport.toast());
    }

    @Test
    public void share_imageOrText_closingSlidesOutAndDeletesImage() throws Exception {
        installWeChat();
        File image = new File(app.getFilesDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2});
        ActivityController<ShareActivity> controller = share(h -> ShareActivity.shareImage(h, image.getPath()));
        ShareActivity share = controller.get();
        // Image shares send the image's absolute path and no URL.
        Intent sent = click(share, R.id.item_share_wx_circle);
        assertEquals("WEIXIN_CIRCLE", sent.getStringExtra("platform"));
        assertEquals(image.getAbsolutePath(), sent.getStringExtra("image"));
        assertNull(sent.getStringExtra("url"));

        // While storage is denied, closing the sheet leaves the shared image on disk.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the option panel itself does not close the sheet.
        click(share, R.id.layout_opt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(share.isFinishing());
        // Cancel slides the panel out over about 300 ms, then hides it and finishes.
        click(share, R.id.btn_share_cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, share.findViewById(R.id.layout_opt).getVisibility());
        assertTrue(share.isFinishing());
        controller.destroy();
        assertTrue(image.exists());

        // With permission granted, tapping outside the panel closes the sheet, and destroying it
        // deletes the image.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ShareActivity> closing = Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup();
        click(closing.get(), R.id.layout_parent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(closing.get().isFinishing());
        closing.destroy();
        assertFalse(image.exists());

        // Text shares send the text and no image. Back closes the sheet the same animated way.
        share = share(h -> ShareActivity.shareText(h, "快来看")).get();
        sent = click(share, R.id.item_share_wx_friend);
        assertEquals("快来看", sent.getStringExtra("text"));
        assertNull(sent.getStringExtra("image"));
        share.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(share.isFinishing());
    }

    // ---- helpers

    private static Intent click(Activity activity, int id) {
        // Idling first runs work queued earlier, so the intent returned below comes from this
        // click. getNextStartedActivity pops that intent, or gives null when nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertH5(Intent intent, String title, String url) {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    private boolean same(Drawable drawable, int resId) {
        // Drawables loaded from the same resource share one ConstantState. Comparing those states
        // tells which resource is shown.
        return drawable.getConstantState() == ContextCompat.getDrawable(app, resId).getConstantState();
    }

    private static void back(Activity activity) {
        // A full press is sent as a down event followed by an up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // Calls a static ShareActivity starter from a plain host and sets up the share screen from the
    // intent the host started.
    private ActivityController<ShareActivity> share(Consumer<Activity> open) {
        Activity host = Robolectric.setupActivity(Activity.class);
        open.accept(host);
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private void installWeChat() {
        // Installing a package with the chat client's name makes the app treat the client as
        // present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = UMShareAPI.WECHAT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    private static AlertDialog logoutDialog(SettingActivity settings) {
        // The logout confirmation is looked up under the same tag each time, because each click on
        // logout shows a new dialog.
        DialogFragment fragment = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        return (AlertDialog) fragment.getDialog();
    }
}
