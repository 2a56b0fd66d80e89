/*
 * Holds the parameters of one payment order in public mutable fields and converts them to and from
 * a string-to-string map. The map constructor walks each entry, matches its key against a fixed
 * set of key strings returned by decryptString calls, parses numeric values and hands each to a
 * setter, while keys that match nothing land in extras. toParamMap goes the other way, writing
 * every field under its own key and then laying the extras over them. Among the methods, only
 * applyPayOption assigns payAttribute, and setResultCode also rewrites resultMessage for three
 * codes.
 */
package app.pay.order;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sdk.pay.channel.PayItem;

import java.util.HashMap;
import java.util.Map;

public class PayParams {
    public int payMode = 1;
    public int payType = 0;
    /**
     * Stays at -1 until applyPayOption runs, because no branch of the map constructor sets it.
     */
    public int payAttribute = -1;
    public String subject = "";
    public int quantity = 0;
    public String returnUrl = "";
    public String callbackUrl = "";
    /**
     * Starts at -4, outside the -3 to -1 range that setResultCode gives messages for, so a fresh
     * object pairs this code with an empty resultMessage.
     */
    public int resultCode = -4;
    public String merchantId = "";
    public String resultMessage = "";
    public String extra = "";
    public int status = 0;
    public float amount = 0.0f;
    public float rate = 1.0f;
    public String sign = "";
    public String tradeNo = "";
    /**
     * Keeps entries whose keys name no field, so toParamMap can write them back unchanged;
     * getExtras hands out this same map, not a copy.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams() {
    }

    /** Fills the fields from a parameter map; keys that are not known go to the extras. */
    public PayParams(HashMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // An entry with a null key or a null value is dropped entirely; it does not reach
            // extras either.
            if (key != null && value != null) {
                int index;
                // Two-stage lookup: the hash switch picks the single candidate key with that hash,
                // equals confirms the text, and index records which field it names. A key that
                // shares a hash but differs in text gets -1 and is treated like any unknown key.
                switch (key.hashCode()) {
                    case -1349088399:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 28))) {
                            index = 0;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -1067372129:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 102))) {
                            index = 1;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -934964668:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 107))) {
                            index = 2;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -859355419:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 245))) {
                            index = 3;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -787923275:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 149))) {
                            index = 4;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -787902631:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 210))) {
                            index = 5;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -787406846:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 48))) {
                            index = 6;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -619304987:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 156))) {
                            index = 7;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -516318940:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 87))) {
                            index = 8;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case -266011147:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 3))) {
                            index = 9;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case 106442723:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 190))) {
                            index = 10;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case 273184065:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 87))) {
                            index = 11;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case 722137681:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 128))) {
                            index = 12;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case 1356282241:
                        if (key.equals(StringDecoder.decryptString(new byte[0], 220))) {
                            index = 13;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    case 1359712126:
                        if (key.equals(StringDecryptKt.decryptString(new byte[0], 218))) {
                            index = 14;
                            break;
                        } else {
                            index = -1;
                            break;
                        }
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        setTradeNo(value);
                        break;
                    case 1:
                        setMerchantId(value);
                        break;
                    case 2:
                        // setResultMessage would turn null into empty text, but the check above
                        // already keeps null out. HashMap iteration order is unspecified, so a
                        // message set here may later be replaced when the result code entry is
                        // visited.
                        setResultMessage(value);
                        break;
                    case 3:
                        // Integer.parseInt throws NumberFormatException for text such as "12a", "
                        // 5" or "3000000000", and the exception leaves the constructor. The other
                        // parseInt and parseFloat cases behave the same way.
                        setResultCode(Integer.parseInt(value));
                        break;
                    case 4:
                        setReturnUrl(value);
                        break;
                    case 5:
                        setCallbackUrl(value);
                        break;
                    case 6:
                        setPayType(Integer.parseInt(value));
                        break;
                    case 7:
                        setStatus(Integer.parseInt(value));
                        break;
                    case 8:
                        // Float.parseFloat trims surrounding whitespace and accepts forms such as
                        // "1e2" (giving 100.0) or "NaN", which Integer.parseInt would reject.
                        setAmount(Float.parseFloat(value));
                        break;
                    case 9:
                        setSign(value);
                        break;
                    case 10:
                        setSubject(value);
                        break;
                    case 11:
                        setRate(Float.parseFloat(value));
                        break;
                    case 12:
                        setExtra(value);
                        break;
                    case 13:
                        setQuantity(Integer.parseInt(value));
                        break;
                    case 14:
                        setPayMode(Integer.parseInt(value));
                        break;
                    default:
                        // Any key that matched no case is stored verbatim, including one whose
                        // hash matched but whose text did not.
                        putExtra(key, value);
                        break;
                }
            }
        }
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /** Builds a parameter map from the fields; non-empty extras are added on top. */
    public static HashMap<String, String> toParamMap(PayParams payParams) {
        // An anonymous HashMap subclass filled by an instance initializer; it holds the captured
        // payParams reference, and getClass() on the result is not HashMap.class.
        HashMap<String, String> local = new HashMap<String, String>() {
            {
                // String.valueOf turns numbers into text such as "1", "1.0" or "-4". On a String
                // field that is null it yields the four-letter text "null", whereas lines that put
                // the getter result directly store a null value.
                put(StringDecoder.decryptString(new byte[0], 237), String.valueOf(payParams.getPayMode()));
                put(StringDecryptKt.decryptString(new byte[0], 144), String.valueOf(payParams.getPayType()));
                put(StringDecryptKt.decryptString(new byte[0], 21), String.valueOf(payParams.getPayAttribute()));
                put(StringDecoder.decryptString(new byte[0], 99), String.valueOf(payParams.getSubject()));
                put(StringDecoder.decryptString(new byte[0], 187), String.valueOf(payParams.getQuantity()));
                put(StringDecoder.decryptString(new byte[0], 177), String.valueOf(payParams.getReturnUrl()));
                // Stored without String.valueOf, so a null callbackUrl becomes a null map value;
                // the same holds for merchantId, extra, sign and tradeNo below.
                put(StringDecryptKt.decryptString(new byte[0], 176), payParams.getCallbackUrl());
                put(StringDecryptKt.decryptString(new byte[0], 158), String.valueOf(payParams.getResultCode()));
                put(StringDecoder.decryptString(new byte[0], 242), payParams.getMerchantId());
                put(StringDecoder.decryptString(new byte[0], 180), String.valueOf(payParams.getResultMessage()));
                put(StringDecryptKt.decryptString(new byte[0], 70), payParams.getExtra());
                put(StringDecryptKt.decryptString(new byte[0], 254), String.valueOf(payParams.getStatus()));
                // A float becomes its shortest Java text, e.g. 9.99f gives "9.99" and 100f gives
                // "100.0", and the constructor's parseFloat reads either back to the same float.
                put(StringDecryptKt.decryptString(new byte[0], 36), String.valueOf(payParams.getAmount()));
                put(StringDecoder.decryptString(new byte[0], 30), String.valueOf(payParams.getRate()));
                put(StringDecryptKt.decryptString(new byte[0], 6), payParams.getSign());
                put(StringDecryptKt.decryptString(new byte[0], 96), payParams.getTradeNo());
            }
        };
        // Extras are applied after the fields, so an extra whose key equals a field key replaces
        // that field's value in the result.
        for (Map.Entry<String, String> entry : payParams.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key, or a null value, are left out; putExtra does no
            // such filtering, so this is where those entries are dropped.
            if (key != null && !key.equals("") && value != null) {
                local.put(key, value);
            }
        }
        return local;
    }

    /**
     * Returns the live map, so a caller that adds or removes entries changes what toParamMap later
     * writes.
     */
    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getReturnUrl() {
        return this.returnUrl;
    }

    /**
     * No null check; HashMap accepts a null key or value here, and toParamMap later skips such
     * entries.
     */
    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public void setResultMessage(String resultMessage) {
        // A null message is stored as empty text, so getResultMessage never returns null after
        // this setter runs.
        String ret = "";
        if (resultMessage != null) {
            ret = resultMessage;
        }
        this.resultMessage = ret;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getPayType() {
        return this.payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public int getStatus() {
        return this.status;
    }

    public int getPayAttribute() {
        return this.payAttribute;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Copies both values from the pay item, throwing NullPointerException if payOption is null. It
     * is the only way shown to move payAttribute off its -1 default.
     */
    public void applyPayOption(PayItem payOption) {
        this.payType = payOption.getPayType();
        this.payAttribute = payOption.getPayAttribute();
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getSign() {
        return this.sign;
    }

    public float getRate() {
        return this.rate;
    }

    /** Known negative result codes also set a matching result message. */
    public void setResultCode(int resultCode) {
        // The code is stored first; only -3, -2 and -1 then overwrite resultMessage. Any other
        // code, including 0 and the default -4, leaves the current message as it is.
        this.resultCode = resultCode;
        // The order of calls matters: setResultMessage("x") followed by setResultCode(-2) ends
        // with the text for -2, while the reverse order keeps "x".
        switch (resultCode) {
            case -3:
                this.resultMessage = StringDecryptKt.decryptString(new byte[0], 117);
                return;
            case -2:
                this.resultMessage = StringDecoder.decryptString(new byte[0], 26);
                return;
            case -1:
                this.resultMessage = StringDecoder.decryptString(new byte[0], 145);
                return;
            default:
                return;
        }
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Null becomes empty text, so toParamMap never stores a null value for this field unless the
     * public field is assigned directly.
     */
    public void setExtra(String extra) {
        String ret = "";
        if (extra != null) {
            ret = extra;
        }
        this.extra = ret;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    /**
     * Normalizes null to empty text, in the same way as setExtra and setResultMessage.
     */
    public void setMerchantId(String merchantId) {
        String ret = "";
        if (merchantId != null) {
            ret = merchantId;
        }
        this.merchantId = ret;
    }

    /**
     * Unlike the normalizing setters, this stores null as given, and toParamMap then puts a null
     * value under the sign key.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Takes any float, including negative values or NaN; nothing here checks the range.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPayMode() {
        return this.payMode;
    }

    /**
     * No range check is applied, so any int parsed from the map ends up here unchanged.
     */
    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getExtra() {
        return this.extra;
    }
}
