/*
 * Exercises the order list and order detail screens against the local API server, with logins done
 * through TestSupport. Data arrives asynchronously, so each check on a view first waits through
 * TestSupport.waitFor, which idles the main looper until a condition holds. Without a logged-in
 * user both screens start LoginActivity and finish, and the detail screen also rejects an intent
 * that has no order id. The private helpers build a detail activity from an optional id, read a
 * TextView's text, and force a layout so RecyclerView rows exist as children.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbetia.brother.ui.activity.LoginActivity;
import com.talbetia.brother.ui.activity.OrderDetailActivity;
import com.talbetia.brother.ui.activity.OrderListActivity;
import com.talbetia.brother.util.CacheUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order list (OrderListActivity, OrderListAdapter, OrderPresenter.loadOrders) and order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void list_showsLoginUsersOrders_rowsContactUsAndDetail() {
        // Only the server is started here, not a login, so the list screen is expected to redirect
        // to login.
        TestSupport.server();
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        TestSupport.login("13800000000");
        a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView adds row views only after measure and layout; without this, getChildAt
        // would return null.
        layout(list);
        // Formatted in the JVM's default time zone, the same zone the row is expected to use for
        // these epoch milliseconds.
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1796090400000L));
        // The first six texts of row 0 in layout order: number, state, product, problem, price and
        // date; later texts are cut off by subList.
        assertEquals(List.of("订单编号：OM20261201001", "待确认", "激光打印机", "打印卡纸", "实付金额：¥199.00", "订单日期：" + day),
                TestSupport.texts(list.getChildAt(0)).subList(0, 6));
        // Row 2 shows only the price prefix with no amount after it.
        assertEquals("实付金额：", ((TextView) list.getChildAt(2).findViewById(R.id.tv_order_price)).getText().toString());

        // The row's contact button starts a dial intent, which opens the dialer with the number
        // filled in.
        list.getChildAt(1).findViewById(R.id.tv_contact_us).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // a tap on the second row opens its detail, which shows that order
        list.getChildAt(1).performClick();
        // getNextStartedActivity takes the newest started intent, so this is the detail screen the
        // row tap opened, not the earlier dial.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // Waits for the detail's own network answer to fill the order number.
        TestSupport.waitFor(() -> text(detail, R.id.tv_order_id).length() > 0);
        // The second row carries order id 2 under the same OrderId long extra that detail(...)
        // sets.
        assertEquals(2L, open.getLongExtra("OrderId", 0L));
        assertEquals("OM20261115001", text(detail, R.id.tv_order_id));
    }

    @Test
    public void list_noOrdersIsEmpty_refusalShowsMessage() {
        TestSupport.login("13900000601");
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // With no orders, the end of loading shows only as the loading dialog closing.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());

        // A token the server refuses makes the next list load fail, and its message appears as a
        // toast.
        CacheUtils.putString("token", "expired");
        Robolectric.buildActivity(OrderListActivity.class).setup();
        TestSupport.waitForToast("请先登录");
    }

    @Test
    public void detail_badIdOrLoggedOut_thenFieldsStateLabelsAndMoneyRule() {
        TestSupport.server();
        // No OrderId extra, so the screen toasts and finishes.
        OrderDetailActivity d = detail(null);
        assertEquals("参数异常", TestSupport.toast());
        assertTrue(d.isFinishing());
        // An id but no login, so the screen redirects to LoginActivity instead.
        d = detail(1L);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());

        TestSupport.login("13800000000");
        OrderDetailActivity one = detail(1L);
        TestSupport.waitFor(() -> text(one, R.id.tv_order_id).length() > 0);
        assertEquals("OM20261201001", text(one, R.id.tv_order_id));
        // The detail formats the same epoch milliseconds as the list, in a longer pattern that
        // includes seconds.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(1796090400000L)), text(one, R.id.tv_order_time));
        assertEquals("待确认|激光打印机|LP-2200|黑色|每次打印都会卡纸|广东省深圳市南山区科技园1号", text(one, R.id.tv_order_status)
                + "|" + text(one, R.id.tv_order_product_name) + "|" + text(one, R.id.tv_order_product_model) + "|"
                + text(one, R.id.tv_order_product_color) + "|" + text(one, R.id.tv_problem_content) + "|" + text(one, R.id.tv_order_address));
        // Order 1 is unpaid, so its label reads as awaiting payment and an amount follows.
        assertEquals("待支付 ¥199.00", text(one, R.id.tv_order_price_label) + " " + text(one, R.id.tv_order_price));

        OrderDetailActivity two = detail(2L);
        TestSupport.waitFor(() -> text(two, R.id.tv_order_id).length() > 0);
        assertEquals("更换电源线", text(two, R.id.tv_repair_content));
        // Order 2 is paid but has no fixed amount, so the price field shows text instead of a
        // number.
        assertEquals("已支付 待客服沟通确认", text(two, R.id.tv_order_price_label) + " " + text(two, R.id.tv_order_price));

        OrderDetailActivity three = detail(3L);
        TestSupport.waitFor(() -> text(three, R.id.tv_order_id).length() > 0);
        // Order 3 hides the whole money block, yet its price text is still set.
        assertEquals(View.GONE, three.findViewById(R.id.layout_money).getVisibility());
        assertEquals("待客服沟通确认", text(three, R.id.tv_order_price));
    }

    /**
     * A boxed Long, so null can stand for an intent with no OrderId extra at all.
     */
    private static OrderDetailActivity detail(Long id) {
        Intent intent = new Intent();
        if (id != null) intent.putExtra("OrderId", id.longValue());
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures exactly 480 by 2000 pixels, tall enough for the rows the test reads to be laid out.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }
}
