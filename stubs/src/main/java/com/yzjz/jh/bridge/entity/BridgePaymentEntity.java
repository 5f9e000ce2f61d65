// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.entity;

/**
 * The order that the SDK hands to the channel's payment.
 */
public class BridgePaymentEntity {
    private String productId;
    private String productName;
    private String productDesc;
    private int amount;
    private int productSum;
    private String rolenId;
    private String roleName;
    private String roleLevel;
    private String gameServerId;
    private String gameServerName;
    private String orderId;
    private String extra;
    private int count;
    private String roleVipLevel;
    private String partyName;
    private String roleBalance;
    private String payCallbackUrl;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public String getRolenId() {
        return rolenId;
    }

    public void setRolenId(String rolenId) {
        this.rolenId = rolenId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setPayCallbackUrl(String payCallbackUrl) {
        this.payCallbackUrl = payCallbackUrl;
    }
}
