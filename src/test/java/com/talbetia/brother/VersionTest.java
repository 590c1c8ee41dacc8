/*
 * Covers the update flow: MainHomeActivity and AboutActivity ask the local API server for the
 * latest edition, VersionActivity shows it as a dialog, DownloadService fetches the file, and the
 * dialog then starts the installer. Tests follow the flow by reading the intents each activity
 * starts: getNextStartedActivity takes the newest and peekNextStartedActivity only looks. Before
 * each test the server runs and external storage reports mounted; after each, the main looper is
 * idled so pending work finishes first. State passes between steps through cache keys such as
 * version_show_2 and the static OMApp.versionCode.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.ui.activity.AboutActivity;
import com.talbetia.brother.ui.activity.H5Activity;
import com.talbetia.brother.ui.activity.MainHomeActivity;
import com.talbetia.brother.ui.activity.VersionActivity;
import com.talbetia.brother.ui.activity.WelcomeActivity;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.service.DownloadService;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.FileUtils;
import com.talbetia.brother.util.JsonUtils;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Version check on the home tab and in About, the update dialog, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Before
    public void storage() {
        TestSupport.server();
        // The download and the cleanup of old files both work under external storage, so it has to
        // report mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** ButterKnife's click debouncer is static: let its re-enable run before the looper is reset for the next test. */
    @After
    public void idle() {
        // A condition that already holds makes waitFor idle the main looper once and return.
        TestSupport.waitFor(() -> true);
    }

    /** The home tab asks for the latest edition: the stand-in's versionCode 2 > 1 opens the dialog, then the permission; ignored, it stays shut. */
    @Test
    public void homeCheck_opensUpdateDialogThenAsksStorage() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Waits until the version answer has made home start something.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // started in this order: the dialog, then the permission request (getNextStartedActivity takes the latest)
        assertEquals(PermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // With the permission intent taken, the dialog intent is the one left.
        Intent dialog = dialogFrom(home);
        // Home's dialog offers ignoring the edition; About's dialog, checked later, offers only a
        // dismissal, so the caller chooses the cancel text.
        assertEquals("忽略此版本", dialog.getStringExtra("CancelText"));

        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, dialog).setup().get();
        List<String> texts = TestSupport.texts(version.getWindow().getDecorView());
        // The title joins the app name and the server's version name; passing texts.toString() as
        // the message shows what was found if the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of(version.getString(R.string.app_name) + " 1.1.0 新特性：", "忽略此版本")));
        assertEquals("修复已知问题", ((TextView) version.findViewById(R.id.tv_version_content)).getText().toString().trim());
        version.findViewById(R.id.tv_cancel).performClick();
        // Ignoring saves a flag keyed by versionCode 2, which the next check reads.
        assertTrue(CacheUtils.getBoolean("version_show_2"));
        assertTrue(version.isFinishing());

        // the ignored edition opens no dialog on the next check; a higher one still does
        MainHomeActivity next = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // Only the permission request this time, because versionCode 2 is flagged as ignored.
        assertNull(shadowOf(next).getNextStartedActivity());
        // Feeds a higher edition straight into the success callback, without a request;
        // versionCode 3 has no ignore flag, so the dialog opens again.
        next.onVersionLoadSuccess(JsonUtils.fromJson("{\"versionCode\":3,\"versionName\":\"1.2.0\"}", VersionEntity.class));
        shadowOf(next).getNextStartedActivity(); // the permission request again
        assertEquals(3, ((VersionEntity) dialogFrom(next).getSerializableExtra("Version")).getVersionCode());
    }

    @Test
    public void about_versionsUpdateLinkIconTapsAndProtocol() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView server = about.findViewById(R.id.tv_version_server);
        TestSupport.waitFor(() -> server.getText().length() > 0);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version_local)).getText().toString());
        // Server edition 1.1.0 is newer than local 1.0.0, so the text invites an update and is
        // underlined like a link.
        assertEquals("更新到最新1.1.0版本", server.getText().toString());
        assertTrue((server.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        server.performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), next.getComponent().getClassName());
        // From About the cancel button only dismisses, unlike home's ignore.
        assertEquals("知道了", next.getStringExtra("CancelText"));

        // Idles first so earlier work on the main looper has run before the taps start.
        TestSupport.waitFor(() -> true);
        View icon = about.findViewById(R.id.iv_icon);
        // Ten taps, idling after each so the click debouncer re-enables the icon. Tap 4 toasts
        // official, tap 5 opens the test page and resets the count, and tap 10 opens it again.
        for (int tap = 1; tap <= 10; tap++) {
            icon.performClick();
            TestSupport.waitFor(() -> true);
            if (tap == 4) assertEquals("official", TestSupport.toast());
            if (tap % 5 == 0) { // the 5th tap opens the test page and the count starts again
                next = shadowOf(about).getNextStartedActivity();
                assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
                assertEquals("file:///android_asset/h5/test.html", next.getStringExtra("url"));
            }
        }

        about.findViewById(R.id.tv_protocol).performClick();
        next = shadowOf(about).getNextStartedActivity();
        // The protocol link starts a screen with the user-protocol URL from ApiConstants as its
        // url extra.
        assertEquals(com.talbetia.brother.model.api.ApiConstants.URL_USER_PROTOCOL, next.getStringExtra("url"));
    }

    /** Update: permission granted, the service (run here as the host would) downloads the stand-in's file, then the installer. */
    @Test
    public void update_downloadsTheEditionThenInstalls() throws Exception {
        // Granting storage first lets the update tap skip the permission screen and start the
        // download at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An old file in the download folder; the update tap must delete it before downloading.
        File stale = new File(Environment.getExternalStorageDirectory(), "brother/data/old.apk");
        stale.getParentFile().mkdirs();
        stale.createNewFile();
        // The dialog home opens for versionCode 2.
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, dialogFrom(Robolectric.buildActivity(MainHomeActivity.class).setup().get())).setup().get();
        version.findViewById(R.id.tv_update).performClick();
        assertFalse(stale.exists());
        // The button stays disabled while the download runs, so a second tap cannot start another
        // download.
        assertFalse(version.findViewById(R.id.tv_update).isEnabled());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The file path for versionCode 2; the installer's URI path is checked against its ending
        // below.
        String path = FileUtils.getVersionApkPath(2);
        // Robolectric records a started service without running it; handleIntent runs the
        // service's work here, on the test thread.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();

        // Compares with the file the server serves; decoding both as UTF-8 makes a mismatch show
        // as text in the failure.
        byte[] expected = Files.readAllBytes(new File("stubs/apiserver/data/edition.apk").toPath());
        assertEquals(new String(expected, "UTF-8"), new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        // The progress bar and its label both reach 100.
        assertEquals(100, ((android.widget.SeekBar) version.findViewById(R.id.seek_bar_progress)).getProgress());
        assertEquals("100%", ((TextView) version.findViewById(R.id.tv_download_progress)).getText().toString());

        // The installer gets a content URI under the app's provider authority, with read
        // permission granted so it can open a file the app owns.
        Intent install = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.talbetia.brother.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/brother/data/imeng_version_2.apk"));
    }

    /** The app already at the stand-in's edition: no dialog from home, About says so in gray and its tap does nothing. */
    @Test
    public void noNewerEdition_noDialogAndAboutSaysLatest() {
        // Sets the running app's version to the server's versionCode 2, so neither screen sees a
        // newer edition.
        OMApp.versionCode = 2;
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView server = about.findViewById(R.id.tv_version_server);
        TestSupport.waitFor(() -> server.getText().length() > 0);
        assertEquals("当前已经是最新版本", server.getText().toString());
        // The gray text means there is nothing to update, and tapping it starts nothing.
        assertEquals(ContextCompat.getColor(about, R.color.text_gray), server.getCurrentTextColor());
        server.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        // and a dialog started without a Version closes itself
        assertTrue(Robolectric.buildActivity(VersionActivity.class).setup().get().isFinishing());
    }

    /** A forced update: no cancel, back ignored, a plain-text content; storage refused toasts; a failed download toasts and exits through Welcome. */
    @Test
    public void forcedUpdate_refusedThenFailedDownloadExitsApp() {
        // versionCode 3 with forceUpdate set and a URL to a file the server does not have, so the
        // download fails; the markup in content checks that it is shown as plain text.
        VersionEntity forced = JsonUtils.fromJson("{\"versionCode\":3,\"versionName\":\"2.0.0\",\"forceUpdate\":true,"
                + "\"content\":\"<b>x\",\"url\":\"" + TestSupport.server().url() + "/files/missing.apk\"}", VersionEntity.class);
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Opens the dialog directly rather than through a version check.
        VersionActivity.showVersionUpdate(about, forced);
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, version.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("<b>x", ((TextView) version.findViewById(R.id.tv_version_content)).getText().toString());
        // Back does nothing in a forced update, so the dialog stays open.
        version.onBackPressed();
        assertFalse(version.isFinishing());
        View bar = version.findViewById(R.id.seek_bar_progress);
        // The progress bar's touch listener consumes the touch and accepts a null event, so the
        // user cannot drag the bar.
        assertTrue(shadowOf(bar).getOnTouchListener().onTouch(bar, null));

        version.findViewById(R.id.tv_update).performClick(); // storage refused: a toast, no download
        // The update tap asks for storage through the permission library's activity; building that
        // activity from its intent and reporting a denial acts out the user refusing.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(version).getNextStartedActivity()).setup().get();
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Idles for 300 ms so the denial reaches the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("请允许请求权限", TestSupport.toast());
        // No service was started, and the button below is enabled again so the user can retry.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(version.findViewById(R.id.tv_update).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        version.findViewById(R.id.tv_update).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service runs here on the test thread; the missing file makes the download fail.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        assertEquals("下载失败", TestSupport.toast());
        // A forced update that cannot download exits the app by restarting Welcome with this
        // intent.
        Intent restart = shadowOf(version).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(version.isFinishing());

        // Welcome started with ExitApp finishes at once and opens neither the guide nor main
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the refusal's settings page
        // The restart intent carries the exit signal, so Welcome finishes instead of moving on.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        // Longer than the 500 ms the start test waits, so a delayed start of the next screen would
        // already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /**
     * Waits for home to start something, takes the newest intent, and checks it is the
     * VersionActivity with a Version extra, so callers that took the permission intent first get
     * the dialog left beneath it.
     */
    private static Intent dialogFrom(MainHomeActivity home) {
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), dialog.getComponent().getClassName());
        assertNotNull(dialog.getSerializableExtra("Version"));
        return dialog;
    }
}
