package game.sdk.pay.order;

/** An order as the pay server keeps it: its id and its result code. */
public class OrderRecord {
    private final String orderId;
    private final int resultCode;

    public OrderRecord(String orderId, int resultCode) {
        this.orderId = orderId;
        this.resultCode = resultCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getResultCode() {
        return resultCode;
    }
}
