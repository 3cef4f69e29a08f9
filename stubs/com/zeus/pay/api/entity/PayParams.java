// Stand-in for the Zeus pay SDK's PayParams: what one payment request asks for. It keeps what it is given.
package com.zeus.pay.api.entity;

public class PayParams {
    public enum UNIT {
        RMB_YUAN
    }

    private int price;
    private UNIT unit;
    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
