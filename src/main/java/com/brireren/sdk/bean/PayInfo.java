/*
 * Plain holder the game fills before XmSdk.pay. It carries price, product, quantity, the game's
 * order id and the buying role, and the whole object is handed to SdkBackend.pay.
 */
package com.brireren.sdk.bean;

/**
 * 支付信息
 */
public class PayInfo {
    private int amount;//商品价格
    private String productId;//内购id
    private String productName;
    private int count;//购买数量
    private String productDesc;
    /**
     * Stored exactly as given; nothing here checks it for null or uniqueness.
     */
    private String extraInfo;//游戏方订单id
    private RoleInfo roleInfo;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
