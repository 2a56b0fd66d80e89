package game.sdk.pay.order;

/** The pay server's answer to an order query: whether the order was paid. */
public class PayResponse {
    private final boolean success;

    public PayResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
