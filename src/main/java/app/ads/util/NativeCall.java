/*
 * Passes a request string to gdtadv.getobjresult with the fixed arguments 398 and 1 and casts the
 * result to String. When the class first loads, its static block logs one message through the
 * global logger.
 */
package app.ads.util;

import app.ads.sdk.core.base.ConfigHolder;
import app.util.crypto.StringDecoder;
import yaq.gdtadv;

public class NativeCall {

    static {
        ConfigHolder.AppGlobals.getInstance().getLogger()
                .log(StringDecoder.decrypt(new byte[]{}, 232), 0);
    }

    /**
     * 获取native执行结果
     *
     * @param request 请求文本
     * @return 结果
     * @throws NativeCallException
     */
    public static String getNativeResult(String request) throws NativeCallException {
        // The cast throws ClassCastException if the result is not a String; a null result passes
        // through as null.
        return (String) gdtadv.getobjresult(398, 1, request);
    }

    public static class NativeCallException extends Exception {
    }

}
