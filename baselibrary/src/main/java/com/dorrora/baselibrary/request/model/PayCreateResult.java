/*
 * Result of a created payment order, passed with PAY_CREATE_SUCCESS, holding the ff_order id, the
 * login_extend text and a certified flag.
 */
package com.dorrora.baselibrary.request.model;

public class PayCreateResult {
    private String ffOrder;
    private String loginExtend;
    /**
     * Set to true when the reply's type is 0 or missing.
     */
    private boolean certified;

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    // the code is not kept
    public void setCode(String code) {
    }

    // the message is not kept
    public void setMessage(String message) {
    }

    public String getFfOrder() {
        return ffOrder;
    }

    public void setFfOrder(String ffOrder) {
        this.ffOrder = ffOrder;
    }

    public String getLoginExtend() {
        return loginExtend;
    }

    public void setLoginExtend(String loginExtend) {
        this.loginExtend = loginExtend;
    }
}
