// Stand-in for the vivo Union SDK's pay request: what the game asks to be paid, built with its
// Builder, and what the SDK adds to it on the way (trade number, uid, token, pay flags).
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> extra = new HashMap<>();
    private boolean withHoldPay;

    VivoPayInfo() {
    }

    public String getCpOrderNo() {
        return params.get("cpOrderNumber");
    }

    public String getOrderAmount() {
        return params.get("orderAmount");
    }

    public String getProductDesc() {
        return params.get("productDesc");
    }

    public String getAppId() {
        return params.get("appId");
    }

    public String getExtUid() {
        return params.get("extUid");
    }

    public void setExtUid(String extUid) {
        params.put("extUid", extUid);
    }

    public void setUid(String uid) {
        params.put("uid", uid);
    }

    public void setToken(String token) {
        params.put("token", token);
    }

    public String getTransNo() {
        return params.get("transNo");
    }

    public String getAccessOpenid() {
        return params.get("accessOpenid");
    }

    public String getCpAgreementNo() {
        return params.get("cpAgreementNo");
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        params.put("pushBySdk", String.valueOf(pushBySdk));
    }

    /** Whether the order names a second number (a sub-order) besides the game's. */
    public boolean hasSecondNum() {
        return params.containsKey("secondNum");
    }

    /** The callbacks are kept by the game's order number. */
    public String getCallbackKey() {
        return getCpOrderNo();
    }

    /** Old cashiers take the amount in yuan: fen become yuan with two decimals. */
    public void unitConvert() {
        String amount = getOrderAmount();
        if (amount != null) {
            try {
                params.put("orderAmount", new java.math.BigDecimal(amount).movePointLeft(2).toPlainString());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public Map<String, String> getExtraMap() {
        return new HashMap<>(extra);
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>(params);
        map.putAll(extra);
        return map;
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        private Builder put(String key, String value) {
            info.params.put(key, value);
            return this;
        }

        public Builder setProductName(String productName) {
            return put("productName", productName);
        }

        public Builder setProductDesc(String productDesc) {
            return put("productDesc", productDesc);
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            return put("cpOrderNumber", cpOrderNo);
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return put("notifyUrl", notifyUrl);
        }

        public Builder setOrderAmount(String orderAmount) {
            return put("orderAmount", orderAmount);
        }

        public Builder setVivoSignature(String signature) {
            return put("vivoSignature", signature);
        }

        public Builder setAppId(String appId) {
            return put("appId", appId);
        }

        public Builder setExtInfo(String extInfo) {
            return put("extInfo", extInfo);
        }

        public Builder setExtUid(String extUid) {
            return put("extUid", extUid);
        }

        public Builder setExpireTime(String expireTime) {
            return put("expireTime", expireTime);
        }

        public Builder appendExtParams(String key, String value) {
            info.extra.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
