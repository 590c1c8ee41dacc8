/*
 * Tests the address form: opening it without a login, filling it, saving a new address, reopening
 * it and updating it. They also cover choosing the region on three linked wheels and the order in
 * which the save checks reject missing fields. Each test logs in with its own phone number and
 * opens the screen through open(). open() waits for the loading dialog to close, so every
 * assertion sees a form that has finished loading. Saved addresses come back through the
 * activity's result intent, and save() reads them from there.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.ui.activity.AddressActivity;
import com.talbetia.brother.ui.activity.LoginActivity;
import com.talbetia.brother.ui.view.wheel.WheelView;
import com.talbetia.brother.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Address: load, province/city/district wheels, validation, save (add or update), result. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void address_loginFirst_thenAddNew_thenLoadAndUpdate() {
        TestSupport.server();
        // Without a login, opening the address screen starts the login screen and finishes itself.
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        TestSupport.login("13900000501");
        ActivityController<AddressActivity> c = open();
        a = c.get();
        // A user with no saved address starts with all four fields empty, so the joined texts are
        // the empty string.
        assertEquals("", text(a, R.id.edit_name) + text(a, R.id.edit_phone) + text(a, R.id.tv_city) + text(a, R.id.edit_address));
        type(a, R.id.edit_name, "李四");
        ((RadioGroup) a.findViewById(R.id.rg_sex)).check(R.id.rbtn_sex_women);
        type(a, R.id.edit_phone, "13900000501");
        // Confirming the wheels at their first items picks the first province, city and district.
        // The reopened form later shows this same region.
        pickFirstCity(a);
        type(a, R.id.edit_address, "科技园1号");
        AddressEntity added = save(c);
        assertTrue(added.getId() > 0);
        // The saved entity's city field holds the district picked on the third wheel, not the
        // city.
        assertEquals("南山区", added.getCity().getName());

        // Reopening loads the saved address. The region text joins province, city and district
        // with hyphens.
        c = open();
        a = c.get();
        assertEquals("李四|13900000501|广东省-深圳市-南山区|科技园1号", text(a, R.id.edit_name) + "|" + text(a, R.id.edit_phone)
                + "|" + text(a, R.id.tv_city) + "|" + text(a, R.id.edit_address));
        assertEquals(R.id.rbtn_sex_women, ((RadioGroup) a.findViewById(R.id.rg_sex)).getCheckedRadioButtonId());
        type(a, R.id.edit_name, "王五");
        // Saving an address that already has an id updates it, so the returned id matches the one
        // first added.
        AddressEntity updated = save(c);
        assertEquals(added.getId(), updated.getId());
        assertEquals("王五", updated.getName());
        // The women radio button is saved as this sex text. It survives an update that changed
        // only the name.
        assertEquals("女士", updated.getSex());
    }

    @Test
    public void wheels_provincesCitiesDistricts_scrollReloads_okWritesLine() {
        TestSupport.login("13900000502");
        AddressActivity a = open().get();
        WheelView p = a.findViewById(R.id.wheel_view_p), cw = a.findViewById(R.id.wheel_view_c), d = a.findViewById(R.id.wheel_view_d);
        // Tapping the region field hides the save button and shows the wheel panel in its place.
        click(a, R.id.tv_city);
        assertEquals(View.GONE, a.findViewById(R.id.btn_save_address).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_wheel_root).getVisibility());
        // The lists load asynchronously. Once the district wheel draws text, all three wheels are
        // filled.
        TestSupport.waitFor(() -> drawn(d).size() > 0);
        assertEquals(List.of("广东省", "浙江省"), drawn(p));
        assertEquals(List.of("深圳市", "广州市", "东莞市"), drawn(cw));
        assertEquals(List.of("南山区", "福田区"), drawn(d));
        drag(cw); // 东莞市 has no districts: OK picks none
        // Changing the city reloads the districts behind a dialog, so OK is pressed only after
        // that dialog closes.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.tv_ok);
        assertEquals("", text(a, R.id.tv_city));
        click(a, R.id.tv_city);

        // Moving the province wheel to its last entry reloads both the city and the district
        // wheels for that province.
        drag(p);
        TestSupport.waitFor(() -> drawn(d).contains("上城区"));
        assertEquals(List.of("杭州市", "宁波市"), drawn(cw));
        drag(cw);
        TestSupport.waitFor(() -> drawn(d).contains("江北区"));
        // This district wheel holds two entries, so dragging to the end leaves index 1 current.
        drag(d);
        assertEquals(1, d.getCurrentItem());
        click(a, R.id.tv_ok);
        assertEquals("浙江省-宁波市-江北区", text(a, R.id.tv_city));
        assertEquals(View.GONE, a.findViewById(R.id.layout_wheel_root).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_save_address).getVisibility());

        click(a, R.id.tv_city);
        // Tapping the root area outside the wheels closes the panel and keeps the region that was
        // already chosen.
        click(a, R.id.layout_wheel_root);
        assertEquals(View.GONE, a.findViewById(R.id.layout_wheel_root).getVisibility());
        assertEquals("浙江省-宁波市-江北区", text(a, R.id.tv_city));
    }

    @Test
    public void save_eachValidationStopsWithItsToast_thenRefusalShown() {
        TestSupport.login("13900000503");
        AddressActivity a = open().get();
        // Each save click stops at the first rule that fails. Fields are filled one at a time in
        // the order the checks run, so each toast names the next missing field.
        saveExpecting(a, "请输入联系人姓名");
        type(a, R.id.edit_name, "赵六");
        saveExpecting(a, "请选择性别");
        ((RadioGroup) a.findViewById(R.id.rg_sex)).check(R.id.rbtn_sex_man);
        saveExpecting(a, "请输入联系人电话");
        // Five digits pass the non-empty check but fail the phone-format check that follows it.
        type(a, R.id.edit_phone, "12345");
        saveExpecting(a, "请输入正确的手机号");
        type(a, R.id.edit_phone, "13900000503");
        saveExpecting(a, "请选择省市区");
        pickFirstCity(a);
        saveExpecting(a, "请输入联系地址");
        type(a, R.id.edit_address, "文三路3号");
        // Replacing the cached token makes the save request itself be refused. The refusal arrives
        // as a toast and the screen stays open.
        CacheUtils.putString("token", "expired");
        saveExpecting(a, "请先登录");
        assertFalse(a.isFinishing());
    }

    /**
     * Opens the screen and returns only after its loading dialog has closed.
     */
    private static ActivityController<AddressActivity> open() {
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class).setup();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the address has loaded
        return c;
    }

    private static void pickFirstCity(AddressActivity a) {
        click(a, R.id.tv_city);
        // Waiting for the district wheel to draw makes OK confirm loaded lists rather than empty
        // wheels.
        TestSupport.waitFor(() -> drawn(a.findViewById(R.id.wheel_view_d)).size() > 0);
        click(a, R.id.tv_ok);
    }

    private static AddressEntity save(ActivityController<AddressActivity> c) {
        click(c.get(), R.id.btn_save_address);
        // The activity finishes after the save completes. It passes RESULT_OK and the entity under
        // "AddressInfo" back to its caller.
        TestSupport.waitFor(c.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        return (AddressEntity) shadowOf(c.get()).getResultIntent().getSerializableExtra("AddressInfo");
    }

    private static void saveExpecting(Activity a, String toast) {
        click(a, R.id.btn_save_address);
        TestSupport.waitForToast(toast);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as toasts, dialogs and
        // visibility changes, before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The items the wheel draws, top to bottom. */
    private static List<String> drawn(WheelView w) {
        // The 100x400 bitmap only gives the wheel something to draw on. The shadow canvas records
        // each drawText call in order, so its text history is the list of drawn items.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888));
        w.draw(canvas);
        ShadowLegacyCanvas sc = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < sc.getTextHistoryCount(); i++) out.add(sc.getDrawnTextEvent(i).text);
        return out;
    }

    /** A finger drag upward far enough to reach the wheel's last item. */
    private static void drag(WheelView w) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=1000 and is lifted at y=0, a 1000-pixel upward move over 20
        // ms.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
