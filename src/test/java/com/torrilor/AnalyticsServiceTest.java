package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.OO.Oo.analytics.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.analytics.bridge.AnalyticsServiceImpl;
import app.http.registry.AnalyticsService.ServiceKey;
import app.http.registry.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {

    @Test
    public void theRegisteredAnalyticsServiceFollowsTheGameActivity() {
        ServiceKey registered = ServiceLocator.serviceKey;
        assertTrue(registered instanceof AnalyticsServiceImpl);
        List<String> calls = new ArrayList<>();
        ServiceLocator.serviceKey = (ServiceKey) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceKey.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(registered, args);
                });
        try {
            Robolectric.buildActivity(UnityGameActivity.class).setup().pause();
        } finally {
            ServiceLocator.serviceKey = registered;
        }
        assertEquals(Arrays.asList("onActivityCreate", "onActivityResume", "onActivityPause"), calls);
    }

    @Test
    public void levelEventsCarryThePlayersLevelCappedAt40() {
        HashMap<String, String> data = new HashMap<>();
        EventDispatcher.getInstance().setPlayerLevel(52);
        EventDispatcher.getInstance().sdkExtendParameters("s235level", data);
        assertEquals("40", data.get("s26"));
        assertEquals("52000", data.get("s221"));
    }
}
