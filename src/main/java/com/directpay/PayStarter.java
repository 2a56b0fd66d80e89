package com.directpay;

import com.telvirix.PayBridge;

import app.pay.order.PayParams;

/** Pays an order again straight through one pay channel, as a new order. */
public class PayStarter {
    public static void startPay(String subject, int quantity, int payType, String sign, String tradeNo) {
        PayParams params = new PayParams();
        params.setSubject(subject);
        params.setQuantity(quantity);
        params.setPayType(payType);
        params.setSign(sign);
        params.setTradeNo(tradeNo);
        PayBridge.start(params);
    }
}
