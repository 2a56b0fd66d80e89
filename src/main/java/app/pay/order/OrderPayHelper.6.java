package app.pay.order;

import android.text.TextUtils;

import java.util.HashMap;
import app.message.SingletonBase;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

// Handles a payment order's parameters: they are logged, completed from the default
// fee settings, and handed on to the next payment step.
public class OrderPayHelper extends SingletonBase {

    private HashMap<String, String> cachedParams = null;
    private HashMap<String, String> currentParams = new HashMap<String, String>();

    public interface PayCallback {
        void onResult(int code, String msg);
    }

    public void orderPay(int i, HashMap<String, String> inputParams) {
        // 解析订单参数并打印
        int xh_id = Integer.parseInt(inputParams.get(StringDecoder.decode(new byte[]{}, 36)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 2)));
        Logger.log(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 1) + xh_id);

        String channel = inputParams.get(StringDecoder.decode(new byte[]{}, 185)) == null ? StringDecryptKt.decryptString(new byte[]{}, 224) : inputParams.get(StringDecoder.decode(new byte[]{}, 186));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 73), StringDecryptKt.decryptString(new byte[]{}, 21) + channel);

        String cost = inputParams.get(StringDecoder.decode(new byte[]{}, 254)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 53));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 152) + cost);

        int is_subChannel = Integer.parseInt(inputParams.get(StringDecoder.decode(new byte[]{}, 187)) == null ? StringDecoder.decode(new byte[]{}, 67) : inputParams.get(StringDecoder.decode(new byte[]{}, 142)));
        Logger.log(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 130) + is_subChannel);

        String out_trade_no = inputParams.get(StringDecoder.decode(new byte[]{}, 9)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 112));
        Logger.log(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 63) + out_trade_no);

        if (inputParams.get(StringDecoder.decode(new byte[]{}, 170)) != null) {
            String param10 = inputParams.get(StringDecoder.decode(new byte[]{}, 92));
        }

        int bankId = Integer.parseInt(inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 203)) == null ? StringDecryptKt.decryptString(new byte[]{}, 118) : inputParams.get(StringDecoder.decode(new byte[]{}, 159)));
        Logger.log(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 149) + bankId);

        String productId = inputParams.get(StringDecoder.decode(new byte[]{}, 216)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 122));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 107) + productId);

        String body = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 255)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 249));
        Logger.log(StringDecoder.decode(new byte[]{}, 59), StringDecryptKt.decryptString(new byte[]{}, 149) + body);

        String notify_url = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 66)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 104));
        Logger.log(StringDecoder.decode(new byte[]{}, 130), StringDecryptKt.decryptString(new byte[]{}, 77) + notify_url);

        String feeType = inputParams.get(StringDecoder.decode(new byte[]{}, 128)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 108));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 151), StringDecryptKt.decryptString(new byte[]{}, 253) + feeType);

        String return_url = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 2)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 235));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 120) + return_url);

        String resultMethod = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 47)) == null ? StringDecryptKt.decryptString(new byte[]{}, 105) : inputParams.get(StringDecoder.decode(new byte[]{}, 91));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 34), StringDecryptKt.decryptString(new byte[]{}, 255) + resultMethod);

        String config = inputParams.get(StringDecoder.decode(new byte[]{}, 96)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 192));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 182) + config);

        if (i == 0) {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 31), StringDecryptKt.decryptString(new byte[]{}, 177) + i);
        } else {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 148), StringDecryptKt.decryptString(new byte[]{}, 93) + i);

            XmlConfig feeXmlObj = getDefaultFeeInfo();
            if (feeXmlObj != null) {
                XmlConfig.ConfigEntry data = feeXmlObj.findFirstEntry(channel);
                if (data == null) {
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 31), StringDecryptKt.decryptString(new byte[]{}, 134));
                    return;
                }

                int feeLevel = data.getLevel();
                String feeValue = data.getValue();
                inputParams.put(StringDecryptKt.decryptString(new byte[]{}, 193), Integer.toString(feeLevel));
                inputParams.put(StringDecoder.decode(new byte[]{}, 162), feeValue);
                if (!(feeType != null && feeType.length() > 0)) {
                    String feeUnit = data.getUnit();
                    inputParams.put(StringDecoder.decode(new byte[]{}, 35), feeUnit);
                }
            }
        }

        if (config != null && config.length() > 0) {
            try {
                cachedParams = PrefUtils.parseJsonToMap(config);
                currentParams.put(StringDecoder.decode(new byte[]{}, 192), config);
            } catch (Exception ex) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 89) + ex.toString());
            }
        }

        if (xh_id == 106) {
            if (inputParams.containsKey(StringDecoder.decode(new byte[]{}, 181))) {
                String req_subject = inputParams.get(StringDecoder.decode(new byte[]{}, 24));
                if (!TextUtils.isEmpty(req_subject)) {
                    channel = req_subject;
                }
            }

            Logger.log(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 180) + channel);

            // a channel that does not start with a letter gets a prefix
            if (!Character.isLetter(channel.charAt(0))) {
                channel = StringDecryptKt.decryptString(new byte[]{}, 156) + channel;
                inputParams.put(StringDecoder.decode(new byte[]{}, 80), channel);
                Logger.log(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 26) + channel);
            }
        }

        orderPay(new HashMap<String, String>(inputParams));
        cachedParams = null;
    }
}
