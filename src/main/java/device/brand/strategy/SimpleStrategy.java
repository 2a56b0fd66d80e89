/*
 * Returns the properties DeviceUtil gives for two decoded keys, one as the name and one as the
 * value.
 */
package device.brand.strategy;

import app.util.crypto.StringDecoder;
import com.sztz.agh.xxy.wqe.DeviceUtil;

public class SimpleStrategy extends DeviceStrategy {
    @Override
    public String getName() {
        return DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 109));
    }

    @Override
    public String getValue() {
        return DeviceUtil.getProperty(StringDecoder.decode(new byte[]{}, 117));
    }
}
