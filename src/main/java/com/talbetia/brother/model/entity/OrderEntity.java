/*
 * A repair order as screens read it: product, problem and repair text, address, image, money kept
 * as text, and a numeric state. getDisplayStatus maps the state through STATUS, and getDisplayTime
 * formats createTime with a pattern the caller gives, through DateUtils.
 */
package com.talbetia.brother.model.entity;

import com.talbetia.brother.util.DateUtils;

public class OrderEntity extends BaseEntity {

    /**
     * Status text by state: 0 cancelled, 1 waiting for confirmation, 2 in repair, 3 paid and
     * finished, 4 closed.
     */
    private static final String[] STATUS = {"已取消", "待确认", "维修中", "已完成", "已关闭"};

    private long id;
    private String orderId;
    private int state;
    private String money;
    private String productName;
    private String productModel;
    private String productColor;
    private String problemTitle;
    private String problemContent;
    private String repairContent;
    private String repairAddress;
    private String imageUrl;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProblemTitle() {
        return problemTitle;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public String getRepairContent() {
        return repairContent;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDisplayStatus() {
        // States outside 0 to 4 give an empty string instead of throwing: state 4 shows STATUS[4],
        // while 5 or -1 show nothing.
        return state >= 0 && state < STATUS.length ? STATUS[state] : "";
    }

    /**
     * createTime is passed to DateUtils.formatDate unchanged; each caller chooses the pattern.
     */
    public String getDisplayTime(String pattern) {
        return DateUtils.formatDate(createTime, pattern);
    }
}
