// Stand-in for Xiaomi's game-centre SDK: what one payment buys.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Holds one purchase's product code, count, order ID and user info.
 */
public class MiBuyInfo {
    private String productCode;
    private int count;
    private String cpOrderId;
    private String cpUserInfo;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }
}
