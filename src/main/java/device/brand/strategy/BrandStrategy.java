/*
 * Reports Build.BRAND as the name and, as the value, the property DeviceUtil returns for a decoded
 * key.
 */
package device.brand.strategy;

import android.os.Build;

import app.util.crypto.StringDecoder;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class BrandStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        return Build.BRAND;
    }

    @Override
    public String getValue() {
        return DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 65));
    }
}
