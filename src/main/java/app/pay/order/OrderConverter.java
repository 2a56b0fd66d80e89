package app.pay.order;

import game.sdk.pay.order.OrderRecord;

/** Turns the pay server's order into the order started here, or a new one with its id. */
public class OrderConverter {
    public static PayParams toPayParams(OrderRecord record) {
        PayParams params = OrderManager.getInstance().findOrder(record.getOrderId());
        if (params == null) {
            params = new PayParams();
            params.setCallbackUrl(record.getOrderId());
            params.setMerchantId(record.getOrderId());
        }
        params.setResultCode(record.getResultCode());
        return params;
    }
}
