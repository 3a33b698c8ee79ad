/*
 * APM settings that BaseApplication builds at start-up: product, user and service ids. APMEngine
 * puts the product and user ids into every event's common params.
 */
package com.cyvonex.apm.bean;

public class APMConfig {

    private String productId;
    private String userId;
    private String serviceId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
