package app.pay.order.manager;

/** An order as the game reads it back: its id, product, amount (in fen), currency and result code. */
public class Order {
    private final String orderId;
    private final String productId;
    private final int amount;
    private final String currency;
    private final int status;

    public Order(String orderId, String productId, int amount, String currency, int status) {
        this.orderId = orderId;
        this.productId = productId;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getStatus() {
        return status;
    }
}
