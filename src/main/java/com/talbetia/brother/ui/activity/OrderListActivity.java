package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;

public class OrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // Logged-out users are sent to login, and this screen is finished so going back from login
        // does not return here.
        if (!isLogin()) {
            launch(LoginActivity.class);
            finish();
        } else {
            setupView();
        }
    }

    private void setupView() {
    }

    @OnClick({R.id.iv_top_bar_left})
    void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_top_bar_left:
                finish();
                break;
        }
    }
}
