/*
 * Builds a name and a value from properties read through DeviceUtil. Each method switches to a
 * second key when its first read equals a decoded sentinel constant. DeviceStrategy.create returns
 * this class for two of the brand constants it checks.
 */
package device.brand.strategy;

import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class CompositeInfoStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        String str = StringDecoder.decode(new byte[]{}, 221);
        String str2 = StringDecoder.decode(new byte[]{}, 188);
        String str3 = StringDecryptKt.decryptString(new byte[]{}, 36);
        String modelWithoutSpecialChars = DeviceUtil.getProperty(StringDecryptKt.decryptString(new byte[]{}, 134));
        // If the read equals the sentinel, the name is the first prefix, a decoded separator and
        // the property under key str3. Otherwise it is the second prefix, another separator and
        // the read value itself.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 80), modelWithoutSpecialChars)) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(StringDecryptKt.decryptString(new byte[]{}, 120));
            sb.append(DeviceUtil.getProperty(str3));
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(str2);
        sb2.append(StringDecryptKt.decryptString(new byte[]{}, 2));
        sb2.append(modelWithoutSpecialChars);
        return sb2.toString();
    }

    @Override
    public String getValue() {
        String fallbackKey = StringDecoder.decode(new byte[]{}, 140);
        String model = DeviceUtil.getProperty(StringDecryptKt.decryptString(new byte[]{}, 11));
        if (TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 81), model)) {
            model = DeviceUtil.getProperty(fallbackKey);
        }
        // Removes every occurrence of a decoded substring. model must be non-null at this point,
        // because replace is called on it.
        return model.replace(StringDecryptKt.decryptString(new byte[]{}, 126), "");
    }
}
