package com.talbetia.brother;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Starts the API stand-in once per class loader and points the app at it; waits on the main looper. */
public final class TestSupport {
    private static ApiServer server;

    private TestSupport() {}

    /** Records the string events posted on the app's EventBus once registered there. */
    public static class Events {
        public final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("brother.host", server.url());
            if (!ApiConstants.BASE_API_URL.startsWith(server.url())) throw new IllegalStateException(ApiConstants.BASE_API_URL);
        }
        return server;
    }

    /** Logs in through LoginActivity by SMS code (the code the stand-in sent); a new phone becomes a new user. */
    public static void login(String phone) {
        ApiServer s = server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !login.findViewById(R.id.btn_code).isEnabled());
        ((EditText) login.findViewById(R.id.edit_code)).setText(s.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast that ToastUtils or Toast.makeText showed, or null. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? null : ((TextView) v.findViewById(R.id.toast_message)).getText().toString();
    }

    /** Waits for a toast with that text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Logs the seeded user 13800000000 in on the login screen (password mode) opened by the intent (or null). */
    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
