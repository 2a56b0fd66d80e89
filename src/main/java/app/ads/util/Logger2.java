/*
 * Forwards a code and integer value to EventDispatcher.dispatch with the other arguments null; the
 * default variant sends 0.
 */
package app.ads.util;

import app.sdk.mobile.core.ads.event.EventDispatcher;

public class Logger2
{
    public static void logCode(int code, int value)
    {
        EventDispatcher.dispatch(code, null, null, value, null);
    }

    public static void logCodeDefault(int code)
    {
        logCode(code, 0);
    }
}
