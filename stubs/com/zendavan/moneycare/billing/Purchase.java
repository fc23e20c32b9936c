// Stand-in for the in-app billing helper: a completed purchase, plain fields (stored with Gson).
package com.zendavan.moneycare.billing;

public class Purchase {
    String orderId;
    String token;
    String signature;
    long time;
    String sku;

    public Purchase(String orderId, String token, String signature, long time, String sku) {
        this.orderId = orderId;
        this.token = token;
        this.signature = signature;
        this.time = time;
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public long getTime() {
        return time;
    }

    public String getSku() {
        return sku;
    }
}
