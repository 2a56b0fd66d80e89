/*
 * Reads one property and strips a prefix built from a second property plus a decoded suffix.
 * getName classifies that value by its leading number.
 */
package device.brand.strategy;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class VersionStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        try {
            // Splits on a decoded regex and compares the first piece with 5. A leading 6 selects
            // the first constant and 5 or less selects the second. A piece that is not a number
            // ends in the catch.
            return Integer.parseInt(getValue().split(StringDecoder.decode(new byte[]{}, 144))[0]) > 5 ? StringDecoder.decode(new byte[]{}, 48) : StringDecoder.decode(new byte[]{}, 167);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecryptKt.decryptString(new byte[]{}, 69);
        }
    }

    @Override
    public String getValue() {
        String prefix = DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 254));
        return DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 58)).replace(prefix + StringDecryptKt.decryptString(new byte[]{}, 213), "");
    }
}
