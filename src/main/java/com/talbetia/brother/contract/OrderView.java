/*
 * Declares the order contract: loadOrders pages through one user's orders by page index and size,
 * and loadOrder fetches a single order by id. The nested views receive the results and each is a
 * LoadingView and a MessageView; OrderPageView adds no callbacks of its own.
 */
package com.talbetia.brother.contract;

import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;

import java.util.List;

public interface OrderView {
    interface OrderPageView extends LoadingView, MessageView {

    }

    interface OrderListView extends LoadingView, MessageView {

        void onOrdersLoaded(List<OrderEntity> orderEntities);
    }

    interface OrderDetailView extends LoadingView, MessageView {

        void onLoadOrderSuccess(OrderEntity orderEntity);
    }

    void loadOrders(long userId, int pageIndex, int pageSize);

    void loadOrder(long orderId);
}
