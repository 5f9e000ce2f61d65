/*
 * Shares one pay-status flag across the SDK through a lazily loaded holder singleton. The flag
 * starts false and is neither volatile nor synchronized.
 */
package com.dorrora.baselibrary.constant;

public class PayContants {

    private boolean payStatus;

    public static final PayContants getInstance() {
        return PayContants.SingletonHolder.INSTANCE;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    private static class SingletonHolder {
        private static final PayContants INSTANCE = new PayContants();
    }
}
