package com.talbetia.brother.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.k;
import cn.bingoogolapple.androidcommon.adapter.m;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f.b.g;
import com.talbetia.brother.R;
import com.talbetia.brother.util.DensityUtils;
import com.talbetia.brother.model.entity.OrderEntity;

import org.apache.a.a.c;

/**
 * 订单recycler适配器
 */
public class OrderListAdapter extends k<OrderEntity> {

    /**
     * Each row is bound from one OrderEntity using R.layout.list_item_order.
     */
    public OrderListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.list_item_order);
    }

    @Override
    public void a(m helper, int position) {
        helper.b(R.id.tv_contact_us);//客服电话
    }

    @Override
    public void a(m helper, int position, OrderEntity model) {
        helper.a(R.id.tv_order_id, "订单编号：" + model.getOrderId());//订单编号
        helper.a(R.id.tv_order_status, model.getDisplayStatus());//订单状态

        helper.a(R.id.tv_order_product_name, model.getProductName());//产品名称
        helper.a(R.id.tv_order_product_question, model.getProblemTitle());//产品问题

        // If moneyStr passes either check in the test below, one of them against the literal text
        // "null", only the label is shown with no amount.
        String moneyStr = model.getMoney();
        helper.a(R.id.tv_order_price,//实付金额
                "实付金额：" + (c.b(moneyStr) || c.b(moneyStr, "null") ? "" : "¥" + moneyStr));

        String orderTime = "订单日期：" + model.getDisplayTime("yyyy-MM-dd HH:mm");
        helper.a(R.id.tv_order_time,//订单日期
                orderTime);

        // Declared final so the anonymous target below can size and fill this view when the bitmap
        // arrives.
        final ImageView imageView = helper.d(R.id.iv_order_image);
        Glide.with(b)
                .a(model.getImageUrl())
                .j()
                .a(R.drawable.default_picture)
                .b(R.drawable.default_picture)
                .a(new g<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap, com.bumptech.glide.f.a.c transition) {
                        if (bitmap != null) {
                            int imageHeight = bitmap.getHeight();
                            int imageWidth = bitmap.getWidth();

                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                            // The height is fixed at 60dp and the width is scaled to keep the
                            // bitmap's aspect ratio. For example, a 300x200 bitmap with 60dp =
                            // 180px gives a width of 300*180/200 = 270px. The multiply runs before
                            // the integer divide, so the only loss is the final truncation.
                            linearParams.height = DensityUtils.dpToPx(60.0F);
                            linearParams.width = imageWidth * linearParams.height / imageHeight;
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
