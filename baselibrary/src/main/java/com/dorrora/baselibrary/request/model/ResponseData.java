/*
 * Outcome of one HTTP call, built by SdkRequest. Success has result type 0 with code 0; failure
 * has type 1 with the HTTP status or -1. Either way it carries the body text.
 */
package com.dorrora.baselibrary.request.model;

public class ResponseData {
    private int code;
    private String body;
    private int resultType;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
