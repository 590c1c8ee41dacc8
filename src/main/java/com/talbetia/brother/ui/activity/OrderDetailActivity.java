/*
 * Shows one order's details. onCreate reads the order id from the launching intent, turns away bad
 * ids and logged-out users, and otherwise asks an OrderPresenter to load that order. The presenter
 * answers through onLoadOrderSuccess, which hands the entity to fillData. fillData fills the text
 * views, the payment label and the price, and skips a null entity.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.contract.OrderView;
import com.talbetia.brother.ui.presenter.OrderPresenter;
import com.talbetia.brother.util.NumberUtils;
import com.talbetia.brother.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailActivity extends BaseActivity implements OrderView.OrderDetailView {
    private OrderView orderPresenter;
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // A missing extra yields 0, which the check below rejects.
        orderId = getIntent().getLongExtra("OrderId", 0L);
        // A bad id is reported first, even for a logged-out user. Only a logged-out user with an
        // id above 0 is sent to LoginActivity. In both cases the activity finishes without loading
        // anything.
        if (!isLogin() || orderId <= 0) {
            if (orderId <= 0) {
                ToastUtils.showToast("参数异常");
            } else {
                launch(LoginActivity.class);
            }
            finish();
        } else {
            setupView();
            orderPresenter = new OrderPresenter(this, this);
            orderPresenter.loadOrder(orderId);
        }
    }

    private void setupView() {
    }

    private void fillData(OrderEntity entity) {
        if (entity != null) {
            setText(R.id.tv_order_id, entity.getOrderId());
            setText(R.id.tv_order_time, entity.getDisplayTime("yyyy年MM月dd日 HH:mm:ss"));
            setText(R.id.tv_order_status, entity.getDisplayStatus());
            setText(R.id.tv_order_product_name, entity.getProductName());
            setText(R.id.tv_order_product_model, entity.getProductModel());
            setText(R.id.tv_order_product_color, entity.getProductColor());
            setText(R.id.tv_repair_content, entity.getRepairContent());
            setText(R.id.tv_problem_content, entity.getProblemContent());
            setText(R.id.tv_order_address, entity.getRepairAddress());
            String label = "";
            // State 1 or 2 shows the awaiting-payment label and state 3 the paid label. Any other
            // state hides layout_money and leaves the label empty, though the price text below is
            // still set.
            switch (entity.getState()) {
                case 1:
                case 2:
                    label = "待支付";
                    break;
                case 3:
                    label = "已支付";
                    break;
                default:
                    findViewById(R.id.layout_money).setVisibility(View.GONE);
                    break;
            }
            setText(R.id.tv_order_price_label, label);
            String money = entity.getMoney();
            // An empty value, the text "null" in any case, or a value that parses to 0.0 (which is
            // also the fallback) shows the wait-for-customer-service text. Any other value gets a
            // ¥ prefix, so "25.5" shows as "¥25.5".
            if (StringUtils.isEmpty(money) || StringUtils.equalsIgnoreCase(money, "null") || NumberUtils.parseDouble(money, 0.0) == 0.0) {
                money = "待客服沟通确认";
            } else {
                money = "¥" + money;
            }
            setText(R.id.tv_order_price, money);
        }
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

    @Override
    public void onLoadOrderSuccess(OrderEntity entity) {
        fillData(entity);
    }
}
