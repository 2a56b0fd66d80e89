package platform.channel.pay.order;

/** A paid order kept until the game has shipped it: the game's order number and the pay service's trade number. */
public class PayOrder {
    private final String orderNumber;
    private final String transNo;

    public PayOrder(String orderNumber, String transNo) {
        this.orderNumber = orderNumber;
        this.transNo = transNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTransNo() {
        return transNo;
    }
}
