/*
 * Drives the account screens end to end under Robolectric against the ApiServer from
 * TestSupport.server(). Each test opens real activities, types into fields, clicks views and idles
 * the main looper, then checks toasts, dialogs, activity results, cached values and the events
 * collected by TestSupport.Events. Local input checks are expected to stop with a toast before any
 * dialog appears, while server refusals show the server's message. Screens pass phones back to
 * LoginActivity through activity results that the tests deliver by hand.
 */
package com.talbetia.brother;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import apiserver.ApiServer;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.activity.BindPhoneActivity;
import com.talbetia.brother.ui.activity.ForgetPasswordActivity;
import com.talbetia.brother.ui.activity.H5Activity;
import com.talbetia.brother.ui.activity.LoginActivity;
import com.talbetia.brother.ui.activity.RegisterActivity;
import com.talbetia.brother.ui.app.AppDataManager;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;

import java.time.Duration;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login (code, password), WeChat login with phone binding, register, forget password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Source for newPhone; it is unseeded, so the numbers differ between runs.
     */
    private static final Random RANDOM = new Random();

    /**
     * Collects posted event names in got; tests compare that list with event_user_changed entries.
     */
    private final TestSupport.Events events = new TestSupport.Events();
    private ApiServer server;

    /**
     * Registering on the default EventBus lets events posted by the screens reach this test's
     * collector; tearDown unregisters it, so the collector stays registered only during its own
     * test.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Appends digits one at a time so the phone field's formatting runs on each keystroke and ends
     * as 3-4-4 groups. After the code is sent, the button shows a 60-second countdown and is
     * disabled; idling the main looper for 62 seconds lets it finish and re-enable. A successful
     * login must cache user_id and a non-empty token and post one user-changed event, and a new
     * AppDataManager must read back the same phone.
     */
    @Test
    public void codeLogin_spacesPhoneCountsDownThenLogsInAndStaysLoggedIn() {
        LoginActivity login = open(LoginActivity.class, null);
        EditText phoneField = login.findViewById(R.id.edit_phone);
        String phone = newPhone();
        for (char c : phone.toCharArray()) phoneField.append(String.valueOf(c));
        assertEquals(spaced(phone), phoneField.getText().toString());

        click(login, R.id.btn_code);
        TestSupport.waitForToast("验证码已发送到您手机");
        TextView button = login.findViewById(R.id.btn_code);
        assertEquals("重新获取(60秒)", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());

        type(login, R.id.edit_code, server.lastCode(phone));
        click(login, R.id.btn_login);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(RESULT_OK, shadowOf(login).getResultCode());
        UserEntity user = OMApp.getDataManager().getCurrentUser();
        assertEquals(phone, user.getPhone());
        assertEquals(user.getUserId(), (long) CacheUtils.getLong("user_id"));
        assertFalse(CacheUtils.getString("token").isEmpty());
        assertEquals(List.of("event_user_changed"), events.got);
        assertEquals(phone, new AppDataManager().getCurrentUser().getPhone());
    }

    /**
     * Three toggles go code, password, code and back to password, checking each view's visibility
     * and label every time; the login then uses the fixed account 13800000000 with 123456.
     */
    @Test
    public void passwordLogin_switchesModeAndBackThenLogsIn() {
        LoginActivity login = open(LoginActivity.class, null);
        assertMode(login, true);
        click(login, R.id.tv_login_type);
        assertMode(login, false);
        click(login, R.id.tv_login_type);
        assertMode(login, true);
        click(login, R.id.tv_login_type);

        type(login, R.id.edit_phone, "13800000000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000000", OMApp.getDataManager().getCurrentUser().getPhone());
    }

    /**
     * A 10-digit phone fails both buttons; then the code box, and after that the password box,
     * must be filled. No dialog may appear for these local failures. A wrong password and a
     * made-up code then produce the server's messages and leave the screen open.
     */
    @Test
    public void loginChecks_stopWithTheirToast_andRefusalsShowTheServerMessage() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edit_phone, "1380000000");
        toastAfter(login, R.id.btn_code, "请输入正确的电话号码");
        toastAfter(login, R.id.btn_login, "请输入正确的电话号码");
        type(login, R.id.edit_phone, "13800000000");
        toastAfter(login, R.id.btn_login, "请输入验证码");
        // Switches to password mode, where an empty password is the next check.
        click(login, R.id.tv_login_type);
        toastAfter(login, R.id.btn_login, "请输入密码");
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        TestSupport.waitForToast("密码错误");
        // Back to code mode, with a fresh phone and a made-up code.
        click(login, R.id.tv_login_type);
        type(login, R.id.edit_phone, newPhone());
        type(login, R.id.edit_code, "000000");
        click(login, R.id.btn_login);
        TestSupport.waitForToast("验证码错误");
        assertFalse(login.isFinishing());
    }

    /**
     * Login starts Register for a result; the result intent carries the phone back, and delivering
     * it to login fills the spaced phone. The password login that follows shows the server kept
     * the name and the women choice.
     */
    @Test
    public void register_returnsPhoneToLogin_whichLogsInWithTheProfileSent() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_register);
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = open(RegisterActivity.class, request.intent);
        String phone = newPhone();
        fillRegister(register, phone, "abc123");
        ((RadioButton) register.findViewById(R.id.rbtn_sex_women)).setChecked(true);
        click(register, R.id.btn_register);
        TestSupport.waitForToast("注册成功，请登录!");
        TestSupport.waitFor(register::isFinishing);
        assertEquals(RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(phone, result.getStringExtra("phone"));

        shadowOf(login).receiveResult(request.intent, RESULT_OK, result);
        assertEquals(spaced(phone), ((TextView) login.findViewById(R.id.edit_phone)).getText().toString());
        click(login, R.id.tv_login_type);
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.btn_login);
        TestSupport.waitFor(login::isFinishing);
        UserEntity user = OMApp.getDataManager().getCurrentUser();
        assertEquals("新用户", user.getName());
        // UserEntity has no sex getter, so the test searches the serialized JSON for the sex value
        // instead.
        assertTrue(JsonUtils.toJson(user).contains("\"sex\":\"女\""));
    }

    /**
     * Each tap fixes one field and expects the next check's toast, which pins the order: name,
     * phone, code, password, a length of at least six, matching repeat, agreement box.
     */
    @Test
    public void registerChecks_runInOrder_andRefusalsShowTheServerMessage() {
        RegisterActivity register = open(RegisterActivity.class, null);
        toastAfter(register, R.id.btn_register, "请输入用户名");
        type(register, R.id.edit_name, "新用户");
        toastAfter(register, R.id.btn_register, "请输入正确的电话号码");
        type(register, R.id.edit_phone, newPhone());
        toastAfter(register, R.id.btn_register, "请输入验证码");
        type(register, R.id.edit_code, "000000");
        toastAfter(register, R.id.btn_register, "请输入密码");
        type(register, R.id.edit_password, "12345");
        toastAfter(register, R.id.btn_register, "密码最少6位");
        type(register, R.id.edit_password, "123456");
        type(register, R.id.edit_password_again, "1234567");
        toastAfter(register, R.id.btn_register, "两次密码不一致");
        type(register, R.id.edit_password_again, "123456");
        CheckBox agreement = register.findViewById(R.id.box_protocol);
        agreement.setChecked(false);
        toastAfter(register, R.id.btn_register, "请同意用户协议");
        assertNull(ShadowDialog.getLatestDialog());

        agreement.setChecked(true);
        click(register, R.id.btn_register);
        TestSupport.waitForToast("验证码错误");
        // A real code for the fixed account gets past the code check and reaches the server's
        // duplicate-phone refusal.
        type(register, R.id.edit_code, sendCode(register, "13800000000"));
        click(register, R.id.btn_register);
        TestSupport.waitForToast("手机号已注册");
        assertFalse(register.isFinishing());
    }

    /**
     * The agreement link opens H5Activity with the protocol url in the same url extra that
     * H5Activity.showH5 writes; the login link and the top bar's left icon each finish the screen.
     */
    @Test
    public void registerLinks_openTheAgreementAndClose() {
        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.tv_protocol);
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConstants.URL_USER_PROTOCOL, page.getStringExtra("url"));
        click(register, R.id.layout_login);
        assertTrue(register.isFinishing());
        RegisterActivity other = open(RegisterActivity.class, null);
        click(other, R.id.iv_top_bar_left);
        assertTrue(other.isFinishing());
    }

    /**
     * Registers a fresh phone with oldpass1, then resets its password from the login screen's
     * password mode. Delivering the reset result to login fills the phone; the old password is
     * then refused and the new one logs in.
     */
    @Test
    public void forgetPassword_newPasswordLogsIn_oldOneIsRefused() {
        String phone = registered("oldpass1");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login_type);
        click(login, R.id.tv_forget);
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, request.intent);
        type(forget, R.id.edit_code, sendCode(forget, phone));
        type(forget, R.id.edit_password, "newpass1");
        // Cleared here so the check that follows counts only the single user-changed event from
        // the reset, and registration cannot change the count.
        events.got.clear();
        click(forget, R.id.btn_ok);
        TestSupport.waitFor(forget::isFinishing);
        assertEquals(RESULT_OK, shadowOf(forget).getResultCode());
        assertEquals(List.of("event_user_changed"), events.got);

        shadowOf(login).receiveResult(request.intent, RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(spaced(phone), ((TextView) login.findViewById(R.id.edit_phone)).getText().toString());
        type(login, R.id.edit_password, "oldpass1");
        click(login, R.id.btn_login);
        TestSupport.waitForToast("密码错误");
        type(login, R.id.edit_password, "newpass1");
        click(login, R.id.btn_login);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(phone, OMApp.getDataManager().getCurrentUser().getPhone());
    }

    /**
     * Checks phone, code, password and length in that order with no dialog, then the server
     * refuses a made-up code.
     */
    @Test
    public void forgetChecks_stopWithTheirToast_andAWrongCodeIsRefused() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        toastAfter(forget, R.id.btn_ok, "请输入正确的电话号码");
        type(forget, R.id.edit_phone, newPhone());
        toastAfter(forget, R.id.btn_ok, "请输入验证码");
        type(forget, R.id.edit_code, "000000");
        toastAfter(forget, R.id.btn_ok, "请输入密码");
        type(forget, R.id.edit_password, "12345");
        toastAfter(forget, R.id.btn_ok, "密码最少6位");
        assertNull(ShadowDialog.getLatestDialog());
        type(forget, R.id.edit_password, "123456");
        click(forget, R.id.btn_ok);
        TestSupport.waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
    }

    /**
     * A first WeChat login with an unknown unionid finishes login and starts BindPhoneActivity
     * carrying that unionid. Binding a fresh phone signs in with the WeChat profile's name and
     * posts one event. A second WeChat login with the same unionid then finishes with RESULT_OK
     * directly, keeps the same user_id and posts a second event.
     */
    @Test
    public void wechatLogin_unboundUserBindsPhone_thenLogsInDirectly() {
        installWeChat();
        String unionId = "union" + newPhone();
        LoginActivity login = open(LoginActivity.class, null);
        answerWeChat(login, RESULT_OK, profile(unionId));
        TestSupport.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unionId, next.getStringExtra("unionId"));

        BindPhoneActivity bind = open(BindPhoneActivity.class, next);
        String phone = newPhone();
        type(bind, R.id.edit_code, sendCode(bind, phone));
        click(bind, R.id.btn_bind_phone);
        TestSupport.waitFor(bind::isFinishing);
        assertEquals(RESULT_OK, shadowOf(bind).getResultCode());
        UserEntity user = OMApp.getDataManager().getCurrentUser();
        assertEquals(phone, user.getPhone());
        assertEquals("微信用户", user.getName());
        assertEquals(List.of("event_user_changed"), events.got);

        LoginActivity again = open(LoginActivity.class, null);
        answerWeChat(again, RESULT_OK, profile(unionId));
        TestSupport.waitFor(again::isFinishing);
        assertEquals(RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(user.getUserId(), (long) CacheUtils.getLong("user_id"));
        assertEquals(2, events.got.size());
    }

    /**
     * Without the WeChat package no authorization is started; with it, a cancel and an error extra
     * each give their own toast and keep the screen open. BindPhoneActivity finishes with a toast
     * when started without extras. Started with a user and a unionid, it runs its phone and code
     * checks before the server refuses a made-up code.
     */
    @Test
    public void wechatBranches_noClientCancelError_andBindPhoneChecks() {
        LoginActivity login = open(LoginActivity.class, null);
        toastAfter(login, R.id.iv_login_wechat, "您未安装微信客户端");
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        installWeChat();
        answerWeChat(login, RESULT_CANCELED, null);
        assertEquals("授权取消", TestSupport.toast());
        answerWeChat(login, RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("授权失败", TestSupport.toast());
        assertFalse(login.isFinishing());

        // Only create() is driven, because the missing-extras toast and the finish are expected
        // right after creation.
        BindPhoneActivity noUser = Robolectric.buildActivity(BindPhoneActivity.class).create().get();
        assertEquals("参数异常", TestSupport.toast());
        assertTrue(noUser.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("User", new UserEntity()).putExtra("unionId", "nobody");
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        toastAfter(bind, R.id.btn_bind_phone, "请输入正确的电话号码");
        type(bind, R.id.edit_phone, newPhone());
        toastAfter(bind, R.id.btn_bind_phone, "请输入验证码");
        assertNull(ShadowDialog.getLatestDialog());
        type(bind, R.id.edit_code, "000000");
        click(bind, R.id.btn_bind_phone);
        TestSupport.waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
    }

    // --- steps a user takes ---

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out and clickable.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * setText replaces the whole content, unlike the per-character appends in the code-login test.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper runs work the click posted, so assertions see its effects.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void toastAfter(Activity activity, int id, String toast) {
        // Resetting first stops a toast from an earlier step from satisfying the assertion.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, TestSupport.toast());
    }

    /** Types the phone, taps btn_code and returns the code the phone received. */
    private String sendCode(Activity activity, String phone) {
        type(activity, R.id.edit_phone, phone);
        click(activity, R.id.btn_code);
        // lastCode is read only after btn_code turns disabled, which the code-login test shows
        // happens once the code is sent.
        TestSupport.waitFor(() -> !activity.findViewById(R.id.btn_code).isEnabled());
        return server.lastCode(phone);
    }

    private void fillRegister(RegisterActivity register, String phone, String password) {
        type(register, R.id.edit_name, "新用户");
        type(register, R.id.edit_code, sendCode(register, phone));
        type(register, R.id.edit_password, password);
        type(register, R.id.edit_password_again, password);
    }

    /**
     * Registers a fresh phone with the given password through the register screen and returns it
     * once that screen finishes, without logging in.
     */
    private String registered(String password) {
        RegisterActivity register = open(RegisterActivity.class, null);
        String phone = newPhone();
        fillRegister(register, phone, password);
        click(register, R.id.btn_register);
        TestSupport.waitFor(register::isFinishing);
        return phone;
    }

    /**
     * Adding a package named com.tencent.mm to the shadow package manager makes the login screen
     * treat a WeChat client as installed, as the branches test shows by its toast before this
     * call.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps the WeChat icon and answers the WeChat client's sign-in screen. */
    private static void answerWeChat(LoginActivity login, int resultCode, Intent answer) {
        click(login, R.id.iv_login_wechat);
        // The sign-in request must target the com.tencent.mm package, and the answer is delivered
        // as if that client had returned it.
        IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.tencent.mm", auth.intent.getPackage());
        shadowOf(login).receiveResult(auth.intent, resultCode, answer);
    }

    /**
     * The extras that a successful WeChat sign-in returns in these tests: ids derived from the
     * unionid, plus name, gender, region and avatar url.
     */
    private static Intent profile(String unionId) {
        return new Intent().putExtra("unionid", unionId).putExtra("openid", "o" + unionId)
                .putExtra("name", "微信用户").putExtra("gender", "男").putExtra("province", "广东")
                .putExtra("city", "深圳").putExtra("iconurl", "http://127.0.0.1/icon.png");
    }

    /**
     * Code mode shows the code row, hides the password field and the forget link, and labels the
     * toggle for password login; password mode is the reverse.
     */
    private static void assertMode(LoginActivity login, boolean byCode) {
        assertEquals(byCode ? VISIBLE : GONE, login.findViewById(R.id.layout_code).getVisibility());
        assertEquals(byCode ? GONE : VISIBLE, login.findViewById(R.id.edit_password).getVisibility());
        assertEquals(byCode ? GONE : VISIBLE, login.findViewById(R.id.tv_forget).getVisibility());
        assertEquals(byCode ? "密码登录" : "验证码登录", ((TextView) login.findViewById(R.id.tv_login_type)).getText().toString());
    }

    private static String newPhone() {
        // Always 11 digits: nextInt(100000000) is zero-padded to 8, so 42 gives 13700000042.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    private static String spaced(String phone) {
        // Groups the phone as 3-4-4, the format the phone field displays: 13712345678 becomes 137
        // 1234 5678.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
