/*
 * Calls a named static method by reflection; any failure is logged through Logger and the method
 * returns null.
 */
package app.assets.secure;

import app.util.crypto.StringDecoder;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object invokeStatic(String className, String method, Object... args) {
        try {
            Class clazzClass = Class.forName(className);
            // Parameter types come from each argument's runtime class. A method declared with
            // primitive or supertype parameters won't match, and a null argument throws; both
            // cases end in the catch.
            Class[] types = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].getClass();
            }
            Method setUrl = clazzClass.getDeclaredMethod(method, types);
            setUrl.setAccessible(true);
            // The receiver argument is ignored for static methods; a void method also returns null
            // here.
            return setUrl.invoke(clazzClass, args);
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode(new byte[]{}, 255 - 179) + className + StringDecoder.decode(new byte[]{}, 255 - 108) + method + StringDecoder.decode(new byte[]{}, 255 - 190);
            Logger.logError(StringDecoder.decode(new byte[]{}, 255 - 74), errorMessage, e);
        }
        return null;
    }
}
