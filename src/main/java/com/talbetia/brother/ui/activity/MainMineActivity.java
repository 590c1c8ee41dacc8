/*
 * Profile tab that shows the signed-in user's name or a sign-in prompt, plus entries for orders,
 * coupons, addresses, help pages, settings, phone support, app rating and sharing. The name is set
 * when the activity is created and again whenever the string event "event_user_changed" arrives on
 * the main thread. Account entries open their web pages only for a signed-in user and otherwise
 * start LoginActivity. Sharing first asks for storage write permission; once it is granted, the
 * share image is written to external storage if missing and the share screen opens.
 */
package com.talbetia.brother.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.contract.OrderView;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.presenter.OrderPresenter;
import com.talbetia.brother.util.BitmapUtils;
import com.talbetia.brother.util.DeviceInfo;
import com.talbetia.brother.util.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */

public class MainMineActivity extends BaseActivity implements OrderView.OrderPageView {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    private OrderView orderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mine);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupView();
        // Created after setupView, with the activity as both the context and the view for order
        // callbacks.
        orderPresenter = new OrderPresenter(this, this);
    }

    private void setupView() {
        updateUserUI();
    }

    private void updateUserUI() {
        // A null user means nobody is signed in, so the label becomes the sign-in prompt.
        UserEntity user = getLoginUser();
        if (user != null) {
            tvUserName.setText(user.getDisplayName());
        } else {
            tvUserName.setText("点击登录");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        // action is the receiver of equals, so the posted string must not be null.
        if (action.equals("event_user_changed")) {
            updateUserUI();
        }
    }

    @OnClick(value = {R.id.iv_avatar, R.id.tv_user_name, R.id.tv_order, R.id.tv_coupon, R.id.tv_address,
            R.id.item_device_check, R.id.item_store, R.id.item_feedback, R.id.item_service_phone, R.id.item_service_process,
            R.id.item_help_center, R.id.item_setting, R.id.item_about, R.id.item_comment_app, R.id.item_share_app})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_user_name:
                // Tapping the avatar or name opens sign-in only for a signed-out user; for a
                // signed-in user it does nothing.
                if (!isLogin())
                    launch(LoginActivity.class);
                break;
            case R.id.tv_order:
                if (isLogin())
                    H5Activity.showH5(this, "我的订单", ApiConstants.URL_ORDER_LIST);
                else
                    launch(LoginActivity.class);
                break;
            case R.id.tv_coupon:
                if (isLogin())
                    H5Activity.showH5(this, "我的优惠", ApiConstants.URL_COUPON_LIST);
                else
                    launch(LoginActivity.class);
                break;
            case R.id.tv_address:
                if (isLogin())
                    H5Activity.showH5(this, "我的地址", ApiConstants.URL_ADDRESS_LIST);
                else
                    launch(LoginActivity.class);
                break;
            // These pages open with no sign-in check.
            case R.id.item_feedback:
                H5Activity.showH5(this, "投诉与建议", ApiConstants.URL_FEEDBACK);
                break;
            case R.id.item_device_check:
                launch(DeviceInfoActivity.class);
                break;
            case R.id.item_store:
                H5Activity.showH5(this, "维修门店", ApiConstants.URL_STORE);
                break;
            case R.id.item_service_process:
                H5Activity.showH5(this, "服务流程", ApiConstants.URL_SERVICE_PROCESS);
                break;
            case R.id.item_help_center:
                H5Activity.showH5(this, "帮助中心", ApiConstants.URL_HELP_CENTER);
                break;
            case R.id.item_service_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(call);
                break;
            case R.id.item_setting:
                launch(SettingActivity.class);
                break;
            case R.id.item_about:
                launch(AboutActivity.class);
                break;
            case R.id.item_share_app:
                // Request code 210 is the one onPermissionsResult checks before sharing.
                requestPermissions(210, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.item_comment_app:
                DeviceInfo.openAppStore(this);
                break;
        }
    }

    public void onLoadDetailSuccess(UserEntity user) {

    }

    @Override
    protected void onPermissionsResult(int requestCode, boolean isAllGranted) {
        // If permission is denied or any other request code arrives, nothing happens.
        if (requestCode == 210 && isAllGranted) {
            shareApp();
        }
    }

    private void shareApp() {
        // Builds "<external storage>/brother/images/icon.png", for example
        // "/storage/emulated/0/brother/images/icon.png".
        String path = String.format("%s/%s/icon.png", Environment.getExternalStorageDirectory(), "brother/images");
        File imageFile = new File(path);
        // The image is written only when the file is missing, so later shares reuse whatever file
        // is already there.
        if (!imageFile.exists()) {
            FileUtils.createParentDirs(path);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
            BitmapUtils.saveBitmap(path, bitmap, false);
        }
        // Opens the share screen with a title, description, the local image path and the share
        // link.
        ShareActivity.sharePage(this, "大师兄维修", "手机上门快修专家", path, ApiConstants.URL_SHARE);
    }
}
