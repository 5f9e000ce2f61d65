package com.dorrora.baselibrary.entity;

/**
 * Payment outcome passed to ISdkPayListener; errorCode 0 is success, 1 failure.
 */
public class SdkPayResult {
    /**
     * Defaults to 0, the success code, until setErrorCode is called.
     */
    private int errorCode;
    private String errorMesage;//错误信息

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }
}
