package app.ads.util;

/**
 * 浮点数解析工具类
 *  提供安全地将字符串转换为浮点数的方法
 */
public class FloatParser {
    
    /**
     * Catching Throwable also covers a null input, which throws NullPointerException. For example,
     * "1.5" gives 1.5f and "abc" gives defaultValue.
     */
    public static float parseFloatOr(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
