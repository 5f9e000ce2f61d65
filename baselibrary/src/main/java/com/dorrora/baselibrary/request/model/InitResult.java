/*
 * Plain holder for init flags: whether login and pay are on, plus a status and an error text.
 * status and errorMsg have setters but no getters. toString, which prints all four fields under
 * the label InitEntity, is the only way they are read.
 */
package com.dorrora.baselibrary.request.model;

public class InitResult {

    private String status;
    private boolean loginStatus;
    private boolean payStatus;
    private String errorMsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


    @Override
    public String toString() {
        return "InitEntity{" +
                "status='" + status + '\'' +
                ", loginStatus=" + loginStatus +
                ", payStatus=" + payStatus +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
