// Stand-in for the vivo ad SDK's OAID loader: on a worker, reads the OEM OAID through the SDK's own
// antifraud DeviceIdProvider (the reader picked by manufacturer) and answers the id, or a failure when none was read.
package com.vivo.mobilead.deviceid.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.provider.DeviceIdProvider;
import com.vivo.mobilead.util.thread.ThreadUtils;

public class OaidLoader {
    public static void load(final Context context, final OaidCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String oaid = new DeviceIdProvider(context).getDeviceIdentifier();
                if (TextUtils.isEmpty(oaid)) {
                    callback.onFailure(new Exception("no OAID reader for " + android.os.Build.MANUFACTURER));
                } else {
                    callback.onSuccess(oaid);
                }
            }
        });
    }
}
