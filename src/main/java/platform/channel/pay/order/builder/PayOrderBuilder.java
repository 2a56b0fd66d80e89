package platform.channel.pay.order.builder;

import platform.channel.pay.order.PayOrder;

public class PayOrderBuilder {
    private String orderNumber;
    private String transNo;

    public PayOrderBuilder setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public PayOrderBuilder setTransNo(String transNo) {
        this.transNo = transNo;
        return this;
    }

    public PayOrder build() {
        return new PayOrder(orderNumber, transNo);
    }
}
