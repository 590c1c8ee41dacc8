/*
 * Presenter that loads a page of orders or a single order through commands, showing loading while
 * each one runs. Results are passed to the view cast as OrderListView or OrderDetailView. Errors
 * go to handleError without any view callback.
 */
package com.talbetia.brother.ui.presenter;

import android.content.Context;

import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.model.auth.OrderListCommand;
import com.talbetia.brother.model.auth.OrderQueryCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.ui.base.BasePresenter;
import com.talbetia.brother.contract.OrderView;
import com.talbetia.brother.ui.view2.BaseView;

import java.util.List;

public class OrderPresenter extends BasePresenter implements OrderView {

    public OrderPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void loadOrders(long userId, int page, int pageSize) {
        showLoading();
        // userId, page and pageSize go to the command unchanged, and the list is passed to the
        // view as received.
        new OrderListCommand(context, userId, page, pageSize, new ResultCallback<List<OrderEntity>>() {
            @Override
            public void onSuccess(List<OrderEntity> orderEntityList) {
                hideLoading();
               ((OrderListView) view).onOrdersLoaded(orderEntityList);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                // On failure, the view gets no order callback, only the error message.
                handleError(code, message);
            }
        }).submit();
    }

    @Override
    public void loadOrder(long orderId) {
        showLoading();
        // The view must implement OrderDetailView, or the cast in onSuccess throws.
        new OrderQueryCommand(context, orderId, new ResultCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity orderEntity) {
                hideLoading();
               ((OrderDetailView) view).onLoadOrderSuccess(orderEntity);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                handleError(code, message);
            }
        }).submit();
    }
}
