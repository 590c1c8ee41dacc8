/*
 * Drives real activities against the local API server that TestSupport.server() starts, and checks
 * the path from a password login to an authenticated order request. Each test first logs the
 * seeded user in, which caches a token in CacheUtils. The events recorder is registered on the
 * default EventBus before each test and removed after it, so string events posted during a test
 * collect in its list. The 401 test overwrites the cached token to force a refusal, then checks
 * that the in-memory user, a fresh AppDataManager and the cached token are all cleared.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbetia.brother.ui.activity.LoginActivity;
import com.talbetia.brother.ui.activity.OrderListActivity;
import com.talbetia.brother.ui.app.AppDataManager;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The network layer end to end (NetClient, ApiHttpClient, MainThreadCallback, dispatcher, presenter):
 * the token header from the cache, a refusal's message on the view, 401 clearing the login.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * A thread-safe list, so events posted from any thread can be added while the test thread
     * reads them.
     */
    private final TestSupport.Events events = new TestSupport.Events();

    @Before
    public void setUp() {
        // Starts the server only on the first call and points the app's base URL at it, so calling
        // it in every setUp is harmless.
        TestSupport.server();
        // Must be registered before the test acts, or the user-changed event from the 401 would be
        // missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void userRoute_answersWithTheTokenTheLoginCached() {
        logIn();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Succeeds only if the request carried a token the server accepts: three rows are the
        // seeded user's orders. waitFor keeps idling the main looper so the callback can fill the
        // adapter, and fails after 15 seconds.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void userRoute_401ShowsItsMessage_clearsTheLoginAndPostsUserChanged() {
        logIn();
        // Overwrites the token the login cached, so the next request carries a value the server
        // refuses with 401.
        CacheUtils.putString("token", "expired");
        // Drops events posted during the login, so only what the 401 posts is compared below.
        events.got.clear();
        Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestSupport.waitForToast("请先登录");
        assertNull(OMApp.getDataManager().getCurrentUser());
        // A newly built AppDataManager must also report no user, so the clearing is not limited to
        // the instance OMApp holds.
        assertNull(new AppDataManager().getCurrentUser());
        assertEquals("", CacheUtils.getString("token"));
        // Exactly one element, so the 401 posts the user-changed event once.
        assertEquals(List.of("event_user_changed"), events.got);
    }

    /** The seeded user logs in by password through the login screen. */
    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to password entry; the idle lets the switch take effect before the
        // fields are filled.
        login.findViewById(R.id.tv_login_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.edit_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after the login answer arrives and the user is cached.
        TestSupport.waitFor(login::isFinishing);
    }
}
