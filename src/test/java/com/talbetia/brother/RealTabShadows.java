package com.talbetia.brother;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default ShadowTabActivity/ShadowTabHost/ShadowTabSpec fake tabs (getTabHost() returns a new detached TabHost,
 * addTab only records the spec, no child activity is started). Registering these empty shadows with
 * {@code @Config(shadows = ...)} replaces them, so the real framework code runs.
 */
public final class RealTabShadows {
    private RealTabShadows() {}

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {}

    /** ActivityThread.performLaunchActivity (API 35) asks this via a system context/IPackageManager Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) { return false; }
    }
}
