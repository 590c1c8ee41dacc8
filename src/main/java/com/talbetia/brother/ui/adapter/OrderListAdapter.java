/*
 * Fills each order row of a RecyclerView from an OrderEntity: the ID, status, product, problem
 * title, paid amount, time and an image loaded with Glide. Clicks on the contact view in each row
 * are registered as item-child clicks, so they go to the adapter's item-child listener rather than
 * being handled here. The image is loaded as a bitmap, and its view is resized to a fixed height
 * that keeps the picture's aspect ratio.
 */
package com.talbetia.brother.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talbetia.brother.R;
import com.talbetia.brother.util.DensityUtils;
import com.talbetia.brother.model.entity.OrderEntity;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单recycler适配器
 */
public class OrderListAdapter extends BGARecyclerViewAdapter<OrderEntity> {

    public OrderListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.list_item_order);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int position) {
        helper.setItemChildClickListener(R.id.tv_contact_us);//客服电话
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, OrderEntity model) {
        helper.setText(R.id.tv_order_id, "订单编号：" + model.getOrderId());//订单编号
        helper.setText(R.id.tv_order_status, model.getDisplayStatus());//订单状态

        helper.setText(R.id.tv_order_product_name, model.getProductName());//产品名称
        helper.setText(R.id.tv_order_product_question, model.getProblemTitle());//产品问题

        String moneyStr = model.getMoney();
        // An empty money value, or the text "null" in any case, shows the label with no amount;
        // for example, "25" shows "实付金额：¥25".
        helper.setText(R.id.tv_order_price,//实付金额
                "实付金额：" + (StringUtils.isEmpty(moneyStr) || StringUtils.equalsIgnoreCase(moneyStr, "null") ? "" : "¥" + moneyStr));

        String orderTime = "订单日期：" + model.getDisplayTime("yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_order_time,//订单日期
                orderTime);

        final ImageView imageView = helper.getImageView(R.id.iv_order_image);
        Glide.with(mContext)
                .load(model.getImageUrl())
                .asBitmap()
                .placeholder(R.drawable.default_picture)
                .error(R.drawable.default_picture)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
                        if (bitmap != null) {
                            int imageHeight = bitmap.getHeight();
                            int imageWidth = bitmap.getWidth();

                            // The image view's layout params must be RelativeLayout params for
                            // this cast to hold.
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                            // The height is fixed at 60dp in pixels and the width scales to keep
                            // the ratio. For example, a 400x200 bitmap with 60dp at 180px gives a
                            // width of 400*180/200 = 360px, using integer math.
                            linearParams.height = DensityUtils.dpToPx(60.0F);
                            linearParams.width = imageWidth * linearParams.height / imageHeight;
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
