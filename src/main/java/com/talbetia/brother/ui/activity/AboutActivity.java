/*
 * Shows the installed version and a server version row on the about screen. onCreate starts a
 * VersionPresenter request, and the result comes back through onVersionLoadSuccess.
 * updateVersionUI keeps the returned entity in the version field, which versionUpdate reads when
 * the server row is tapped, so a tap before the result arrives does nothing. Taps on the icon are
 * counted toward a hidden toast and a test page.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.contract.VersionView;
import com.talbetia.brother.ui.presenter.VersionPresenter;
import com.talbetia.brother.util.ToastUtils;
import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.ui.app.OMApp;

public class AboutActivity extends BaseActivity implements VersionView.VersionLoadView {

    @BindView(R.id.tv_version_local)
    TextView tvLocalVersion;//当前版本
    @BindView(R.id.tv_version_server)
    TextView tvServiceVersion;//服务器版本

    /**
     * The counter returns to zero only on the fifth tap, so taps spread over the whole visit add
     * up; the sixth tap starts a new cycle of four and five.
     */
    private int tapCount;
    private VersionEntity version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setupView();

        //请求版本号
        new VersionPresenter(AboutActivity.this, this).checkVersion();
    }


    private void setupView() {
        //设置当前版本
        tvLocalVersion.setText(OMApp.versionName);

        setUnderline((TextView) findViewById(R.id.tv_protocol));//协议
    }

    @OnClick({R.id.iv_top_bar_left, R.id.tv_version_server, R.id.tv_protocol, R.id.iv_icon})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.iv_icon:
                //连续点击图标：第4次显示渠道，第5次打开测试页
                tapCount++;
                if (tapCount == 5) {
                    H5Activity.showH5(
                            AboutActivity.this,
                            "H5 Test",
                            "file:///android_asset/h5/test.html");
                    tapCount = 0;
                } else if (tapCount == 4) {
                    ToastUtils.showToast(OMApp.getInstance().getChannel());
                }
                break;
            case R.id.tv_protocol://协议
                H5Activity.showH5(
                        AboutActivity.this,
                        "用户协议",
                        ApiConstants.URL_USER_PROTOCOL);
                break;
            case R.id.tv_version_server://更新版本
                versionUpdate();
                break;
        }
    }

    //版本更新操作
    private void versionUpdate() {
        // The dialog opens only after a result has arrived and only when the server code is
        // strictly higher than the installed one; equal or lower codes, or no result yet, make the
        // tap a no-op.
        if (version != null && version.getVersionCode() > OMApp.versionCode) {
            VersionActivity.showVersionUpdate(AboutActivity.this, version, "知道了");
        }
    }

    //版本更新
    private void updateVersionUI(VersionEntity version) {
        if (version != null) {
            this.version = version;
            int versionCode = version.getVersionCode();

            //线上版本号
            if (OMApp.versionCode < versionCode) {
                setUnderline(tvServiceVersion);
                tvServiceVersion.setText(String.format("更新到最新%s版本", version.getVersionName()));
            } else {
                tvServiceVersion.setText("当前已经是最新版本");
                tvServiceVersion.setTextColor(ContextCompat.getColor(AboutActivity.this, R.color.text_gray));
            }
        }
    }

    @Override
    public void onVersionLoadSuccess(VersionEntity version) {
        updateVersionUI(version);
    }
}
