/*
 * Lists the logged-in user's orders. onCreate sends a logged-out user to LoginActivity. Otherwise
 * setupView builds a RecyclerView with an OrderListAdapter and asks an OrderPresenter for one page
 * of orders. The presenter answers through onOrdersLoaded, which hands the list to the adapter
 * that the row and child click listeners read from.
 */
package com.talbetia.brother.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.contract.OrderView;
import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.ui.adapter.OrderListAdapter;
import com.talbetia.brother.ui.presenter.OrderPresenter;

import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderView.OrderListView {

    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // The activity finishes without building the list or loading anything.
        if (!isLogin()) {
            launch(LoginActivity.class);
            finish();
        } else {
            setupView();
        }
    }

    private void setupView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(recyclerView);
        // tv_contact_us, the only child the adapter registers, dials the service line.
        adapter.setOnItemChildClickListener((parent, childView, position) ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))));
        // A tap on an order row opens its detail, by the id that the order query takes.
        adapter.setOnRVItemClickListener((parent, itemView, position) -> startActivity(
                new Intent(this, OrderDetailActivity.class).putExtra("OrderId", adapter.getItem(position).getId())));
        recyclerView.setAdapter(adapter);
        // The presenter is not kept. The single request uses the inherited pageIndex and pageSize,
        // and nothing here asks for a later page.
        new OrderPresenter(this, this).loadOrders(getLoginUserId(), pageIndex, pageSize);
    }

    @Override
    public void onOrdersLoaded(List<OrderEntity> orders) {
        // Replaces the adapter's contents with the loaded list.
        adapter.setData(orders);
    }

    @OnClick({R.id.iv_top_bar_left})
    void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // The binding attaches this method only to the back icon, so this is the case that
            // runs.
            case R.id.iv_top_bar_left:
                finish();
                break;
        }
    }
}
