// Stand-in for the Union SDK's guard against a call the game makes twice: it lets a method
// through once and stops each later call of it.
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

public class DoubleCallInterceptor {
    private static final Set<String> CALLED = new HashSet<>();

    public static synchronized boolean intercept(String method) {
        return !CALLED.add(method);
    }
}
