/*
 * Settings screen that binds its views, shows the message toggle as on, and shows the logout
 * button only to a logged-in user. One click handler serves the back arrow, the service-process
 * web page, the message toggle and logout. Logout opens a confirm dialog whose confirm button
 * calls onLogoutSuccess, which logs the data manager out and restarts at WelcomeActivity in a new
 * task.
 */
package com.talbetia.brother.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.dialog.MessageDialog;
import com.talbetia.brother.ui.view.SettingItemView;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.item_service_process)
    SettingItemView serviceItemView;

    @BindView(R.id.iv_toggle_message)
    ImageView ivToggleMessage;

    // 是否开启了消息通知
    private boolean openMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the views it looks up belong to that
        // layout; setupView and updateLoginUI both use the bound fields.
        ButterKnife.bind(this);

        setupView();
        updateLoginUI();
    }

    private void setupView() {
        ivToggleMessage.setSelected(openMessage);
    }

    /**
     * In this class it runs only from onCreate, so the button keeps the login state read at
     * creation.
     */
    private void updateLoginUI() {
        int state = isLogin() ? View.VISIBLE : View.GONE;

        // 更新底部登录状态
        // 退出登录
        findViewById(R.id.btn_logout).setVisibility(state);
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_logout,
            R.id.item_message_open, R.id.item_service_process})
    void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_top_bar_left:
                finish();
                break;

            // 服务流程
            case R.id.item_service_process:
                H5Activity.showH5(this, "服务流程", ApiConstants.URL_SERVICE_PROCESS);
                break;

            // 开关消息
            case R.id.item_message_open:
                // The on/off state lives only in the icon's selected flag, which setupView first
                // set from openMessage.
                ivToggleMessage.setSelected(!ivToggleMessage.isSelected());
                break;

            // 退出登录
            case R.id.btn_logout:
                // The button may still be showing from creation time, so the login state is
                // checked again when it is clicked.
                if (isLogin()) {
                    showLogoutDialog();
                }
                break;
            default:
                break;
        }
    }

    // 显示退出登录对话框
    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog("退出登录", "确定要退出登录吗？", "确定",
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        onLogoutSuccess();
                    }
                }, "取消");
        dialog.show(getSupportFragmentManager(), "MessageDialog");
    }

    // 退出登录成功
    public void onLogoutSuccess() {
        // 重新初始化数据管理器
        OMApp.getDataManager().logout();

        Intent intent = new Intent(SettingActivity.this, WelcomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, so back cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
