/*
 * Walks the first-start path: the welcome screen, the guide, then the main tabs, printing each
 * screen's visible texts through show. The class swaps in the RealTabShadows, so MainActivity's
 * TabHost runs real framework code and its tabs hold real content. Each step takes the intent the
 * previous screen started and builds the next activity from it, so the order of steps matters.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talbetia.brother.ui.activity.GuideActivity;
import com.talbetia.brother.ui.activity.MainActivity;
import com.talbetia.brother.ui.activity.WelcomeActivity;
import com.talbetia.brother.util.CacheUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start, and the README's start command: OMApp, the launcher, the guide on first start,
 * then the main tabs, printing each screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
        RealTabShadows.RealTabActivity.class, RealTabShadows.NoSdkSandbox.class})
public class StartTest {

    @Test
    public void start_welcomeThenGuideThenMainTabs() {
        TestSupport.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(show(welcome).contains("Version V1.0.0"));

        // Advances the main looper's clock 500 ms so the welcome screen's delayed start of the
        // next screen runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.view_pager);
        // Moves the pager to page index 2 before the start button is tapped.
        pager.setCurrentItem(2);
        show(guide);
        guide.findViewById(R.id.btn_start).performClick();
        // The tap records under the app_guide cache key that the guide has been seen.
        assertTrue(CacheUtils.getBoolean("app_guide"));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // All three tab labels must show on every tab, so switching tabs keeps the tab bar on
        // screen.
        for (int tab = 0; tab < 3; tab++) {
            main.setCurrentTab(tab);
            List<String> texts = show(main);
            assertTrue(texts.containsAll(List.of("首页", "下单", "我的")));
        }
        // The loop leaves tab index 2 current, which shows the login prompt while no one is logged
        // in.
        assertTrue(show(main).contains("点击登录"));
    }

    private static List<String> show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(root);
        // Prints rather than asserts, so each screen can be read in the test output; only for
        // MainActivity is the current tab index added.
        System.out.println("[screen] " + activity.getClass().getSimpleName()
                + (activity instanceof MainActivity ? " tab " + ((MainActivity) activity).getCurrentTabIndex() : "")
                + ": " + texts);
        return texts;
    }
}
