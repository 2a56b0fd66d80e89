/*
 * Returns a fixed decoded name. The value is a property read through DeviceUtil, read again under
 * a fallback key when it equals a decoded sentinel.
 */
package device.brand.strategy;

import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class TrimmedInfoStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        return StringDecryptKt.decryptString(new byte[]{}, 36);
    }

    @Override
    public String getValue() {
        String fallbackKey = StringDecoder.decode(new byte[]{}, 98);
        String value = DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 191));
        // substring(1) drops the first character, so the chosen value must have at least one
        // character or this throws.
        return (TextUtils.equals(StringDecoder.decode(new byte[]{}, 207), value) ? DeviceUtil.getProperty(fallbackKey) : value).substring(1);
    }
}
