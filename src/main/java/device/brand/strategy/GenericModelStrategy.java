/*
 * Returns a fixed decoded name. The value is a property read through DeviceUtil, with a fallback
 * key used when the first read equals a decoded sentinel.
 */
package device.brand.strategy;

import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class GenericModelStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 212);
    }

    @Override
    public String getValue() {
        String modelWithoutSpecialChars = StringDecryptKt.decryptString(new byte[]{}, 255);
        String modelWithoutSpecialChars2 = DeviceUtil.getProperty(StringDecryptKt.decryptString(new byte[]{}, 47));
        // The fallback key is the decoded string held in modelWithoutSpecialChars, not a property
        // value.
        return TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 136), modelWithoutSpecialChars2) ? DeviceUtil.getProperty(modelWithoutSpecialChars) : modelWithoutSpecialChars2;
    }
}
