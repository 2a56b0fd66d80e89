/*
 * Stores a reflective Method with its argument array so the call can be made later on whatever
 * target is passed to invoke. InitDispatcher uses this to replay queued calls on its SDK client.
 */
package com.vivo.unionsdk.init.queue;

import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class MethodTask {
    private Method method;
    private Object[] args;

    public MethodTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * Calls the stored method on target with the stored args and discards the return value. Any
     * Throwable, including an InvocationTargetException wrapping the target's own failure, is
     * logged with the method name and caught here.
     */
    public void invoke(Object target) {
        try {
            method.invoke(target, args);
            LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)1, (byte)-48, (byte)-98, (byte)83, (byte)100, (byte)22, (byte)-25, (byte)-105, (byte)87, (byte)-31, (byte)-96, (byte)-10, (byte)-24, (byte)-88 }, 110), StringDecoder.decode(new byte[]{ (byte)-39, (byte)-63, (byte)-92, (byte)-80, (byte)57, (byte)7, (byte)-118, (byte)-103, (byte)31, (byte)85, (byte)-103 }, 141) + method.getName());
        } catch (Throwable t) {
            String err = StringDecoder.decode(new byte[]{ (byte)-31, (byte)-46, (byte)-75, (byte)-91, (byte)94, (byte)80, (byte)-6, (byte)-4, (byte)47, (byte)101, (byte)-16 }, 71) + method.getName();
            LOG.d(StringDecoder.decode(new byte[]{ (byte)-66, (byte)-19, (byte)-99, (byte)-57, (byte)-5, (byte)-86, (byte)107, (byte)-100, (byte)-42, (byte)44, (byte)-72 }, 124), err);

            // One fixed method name is excluded, so its failures are only logged and never
            // reported through onCrash.
            if (!StringDecryptKt.decryptString(new byte[]{ (byte)-53, (byte)66, (byte)39, (byte)-2, (byte)53, (byte)-55, (byte)-88, (byte)25, (byte)11, (byte)-84, (byte)-17, (byte)32, (byte)86, (byte)-65 }, 55).equals(method.getName())) {
                SdkInitManager.getInstance().getProxyClient().onCrash(t);
            }
        }
    }
}
