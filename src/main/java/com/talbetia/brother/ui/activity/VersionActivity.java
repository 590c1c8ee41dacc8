/*
 * Shows a dialog-style screen offering the update described by a VersionEntity passed in the
 * launch intent, then downloads and installs it. Callers start it through showVersionUpdate, and
 * onCreate binds the views, registers with EventBus and fills the text from the intent. Tapping
 * update asks for storage permission; once it is granted, DownloadService is started. Progress,
 * finish and error then arrive as EventBus events on the main thread, which move the percent
 * label, launch the package installer or close the screen. A forced update hides the cancel
 * option, and on failure sends WelcomeActivity an exit flag.
 */
package com.talbetia.brother.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.event.DataEvent;
import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.service.DownloadService;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.DensityUtils;
import com.talbetia.brother.util.FileUtils;
import com.talbetia.brother.util.ToastUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新版本弹出窗
 */

public class VersionActivity extends BaseDialogActivity {

    @BindView(R.id.tv_update)
    Button btnUpdate;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.seek_bar_progress)
    SeekBar seekBar;

    @BindView(R.id.tv_download_progress)
    TextView tvProgress;

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;

    /**
     * Set only when the intent carries a non-null entity, so handlers that can run after initData
     * finished early check it for null.
     */
    private VersionEntity mVersion;
    private String mCancelText;

    /**
     * Supplies the default cancel label; initData uses the label only when it is non-empty,
     * otherwise the layout's own text stays.
     */
    public static void showVersionUpdate(Activity context, VersionEntity version) {
        showVersionUpdate(context, version, "忽略此版本");
    }

    /**
     * The entity travels as a Serializable extra under "Version" and the label under "CancelText";
     * initData reads back these exact keys.
     */
    public static void showVersionUpdate(Activity context, VersionEntity version, String cancleText) {
        Intent intent = new Intent(context, VersionActivity.class);
        intent.putExtra("Version", version);
        intent.putExtra("CancelText", cancleText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ButterKnife.bind(this);
        // Registration lets both onEvent methods receive the download events posted while the
        // dialog is open.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // A missing entity closes the screen before any view setup, so nothing below runs in that
        // case.
        VersionEntity version = (VersionEntity) getIntent().getSerializableExtra("Version");
        if (version == null) {
            finish();
            return;
        }

        mCancelText = getIntent().getStringExtra("CancelText");
        if (StringUtils.isNotEmpty(mCancelText)) {
            setText(R.id.tv_cancel, mCancelText);
        }

        mVersion = version;
        // For a forced update, removing cancel leaves update as the only button, and that button
        // gets a different background.
        if (mVersion.isForceUpdate()) {
            tvCancel.setVisibility(View.GONE);
            btnUpdate.setBackgroundResource(R.drawable.btn_main_fill_bottom_selector);
        }
        tvVersionName.setText(String.format("%s %s 新特性：", getString(R.string.app_name), version.getVersionName()));
        String content = version.getContent();
        // Content containing "</" is treated as HTML and rendered through Html.fromHtml; anything
        // else is shown as plain text.
        tvVersionContent.setText(StringUtils.contains(content, "</") ? Html.fromHtml(content) : content);

        // 进度条仅用于展示，屏蔽拖动
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_update})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                //忽略此版本
                if (mVersion != null) {
                    // The key embeds the version code, for example "version_show_12" for code 12,
                    // so ignoring one version sets no flag under another code's key.
                    CacheUtils.putBoolean("version_show_" + mVersion.getVersionCode(), true);
                }
                finish();
                break;
            case R.id.tv_update:
                // Request code 200 links this request to the case in onPermissionsResult; the
                // download starts there, not from this click.
                requestPermissions(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                // Deletes brother/data under external storage straight after the request is made,
                // without waiting for the permission answer.
                FileUtils.deleteFile(new File(String.format("%s/%s", Environment.getExternalStorageDirectory(), "brother/data")));
                break;
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode, boolean granted) {
        super.onPermissionsResult(requestCode, granted);
        switch (requestCode) {
            case 200:
                if (granted) {
                    downLoadApk();
                    // Disabling update once the download starts keeps another tap from starting a
                    // second download.
                    btnUpdate.setEnabled(false);
                } else {
                    ToastUtils.showToast("请请允许存储权限请求");
                }
                break;
        }
    }

    private void downLoadApk() {
        // The target path is derived from the version code, and installApk derives the same path,
        // so both find the same file.
        DownloadService.start(OMApp.getInstance(), mVersion.getUrl(), FileUtils.getVersionApkPath(mVersion.getVersionCode()));
    }

    private void installApk() {
        File file = new File(FileUtils.getVersionApkPath(mVersion.getVersionCode()));
        // With no file, a toast is shown; only a forced update then leaves the app, while an
        // optional one keeps the dialog open.
        if (!file.exists()) {
            ToastUtils.showToast("apk不存在");
            checkExitApp();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                intent.setDataAndType(
                        fileUri,
                        "application/vnd.android.package-archive");

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    /**
     * The empty body swallows back presses, so the dialog closes only through its buttons or
     * download events.
     */
    @Override
    public void onBackPressed() {
        //forbidden esc
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String key) {
        // Download results arrive as plain String keys; on error the possible exit redirect runs
        // before this screen finishes.
        if (StringUtils.equals(key, "event_download_error")) {
            ToastUtils.showToast("下载失败");
            checkExitApp();
            finish();
        } else if (StringUtils.equals(key, "event_download_finish")) {
            installApk();
        }
    }

    /**
     * Only forced updates leave the app: WelcomeActivity starts in a new, cleared task with
     * ExitApp true, which makes it finish at once.
     */
    private void checkExitApp() {
        if (mVersion != null && mVersion.isForceUpdate()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ExitApp", true);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataEvent event) {
        // Events with any other key, null data or non-Integer data are ignored; progress is taken
        // as an Integer percentage.
        if (event == null || !StringUtils.equals(event.key, "event_download_ing") || event.data == null)
            return;
        if (event.data instanceof Integer)
            updateProgress((Integer) event.data);
    }

    /**
     * Places the percent label under the bar's position. width is the screen width minus 64dp on
     * each side, and offset is width*progress/100. With a 1080px screen at 3x density, width is
     * 696 and minOffset 48: 50% gives 348, 5% gives 34 raised to 82, 99% gives 689 capped at 648.
     * The margin only ever grows, so the label never moves back left.
     */
    private void updateProgress(int progress) {
        seekBar.setProgress(progress);
        seekBar.setVisibility(View.VISIBLE);

        int minOffset = DensityUtils.dpToPx(16.0F);
        int width = OMApp.screenWidth - DensityUtils.dpToPx(64.0F) * 2;


        int offset = width * progress / 100;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();
        if (offset < minOffset) {
            offset += minOffset;
        } else if (offset > width - minOffset) {
            offset = width - minOffset;
        }

        if (offset > layoutParams.leftMargin) {
            layoutParams.leftMargin = offset;
        }
        tvProgress.setText(progress + "%");
        tvProgress.setVisibility(View.VISIBLE);
    }
}
