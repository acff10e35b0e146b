/*
 * Event object pairing a message type with an order id; tests receive it through EventBus.
 */
package main.opalyer.business.sdk;

public class OrderMesCenter {
    public String type;
    public String orderId;

    public OrderMesCenter(String type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }
}
