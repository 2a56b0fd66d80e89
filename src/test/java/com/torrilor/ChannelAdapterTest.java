package com.torrilor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.manager.layout.BaseAdAdapter;
import ad.manager.layout.ResponseParams;
import app.ad.listener.AdConfigurator;
import app.ad.listener.AdEventListener;
import app.logging.LogManager;
import app.logging.LogWriter;

/** The channel adapter's rules: loads wait for the channel's start, settings and splashes go to its agents. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    static class Adapter extends BaseAdAdapter {
        @Override
        public String getName() {
            return "local";
        }

        @Override
        public void checkAD(AdParam adParam) {
        }
    }

    static class InitAgent extends AdConfigurator {
        final List<ResponseParams> configured = new ArrayList<>();

        @Override
        public void configure(ResponseParams responseParams, AdCallback adCallback) {
            configured.add(responseParams);
        }
    }

    static class SplashAgent extends AdEventListener {
        String[] splash;

        public void onAdReset() {
        }

        public void onAdPreload(AdParam param) {
        }

        public void onAdImpression(AdParam param, AdViewHost2 viewHost2) {
        }

        public void onAdError(String adProvider, String errorMessage, String priority, String pid) {
            splash = new String[]{adProvider, errorMessage, priority, pid};
        }
    }

    private final List<String> log = new ArrayList<>();
    private LogWriter writer;
    private final Adapter adapter = new Adapter();
    private final InitAgent initAgent = new InitAgent();

    @Before
    public void keepLog() {
        writer = LogManager.getInstance().writer;
        LogManager.getInstance().writer = (priority, tag, msg, tr) -> log.add(msg);
        adapter.baseInitAgent = initAgent;
    }

    @After
    public void restoreLog() {
        LogManager.getInstance().writer = writer;
    }

    private boolean failed(String key) {
        for (String line : log) {
            if (line.startsWith("ad " + key + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLoadWaitsUntilTheChannelHasStartedAndAnUnknownTypeFails() throws Exception {
        adapter.loadAD(new AdParam(new JSONObject("{\"id\":1,\"key\":\"5005\",\"type\":\"plain\"}")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(failed("5005"));

        initAgent.enabled = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(failed("5005"));

        // a load delay holds a load that long, then it goes on
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(new AdParam(new JSONObject("{\"id\":2,\"key\":\"5006\",\"type\":\"plain\"}")));
        assertFalse(failed("5006"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(failed("5006"));
    }

    @Test
    public void theSettingsGoToTheInitAgentOnlyBeforeItHasStarted() {
        ResponseParams params = new ResponseParams();
        adapter.loadAdSource(params);
        initAgent.enabled = true;
        adapter.loadAdSource(params);

        assertEquals(1, initAgent.configured.size());
        assertSame(params, initAgent.configured.get(0));
    }

    @Test
    public void aSplashGoesToTheSplashAgentWithTheInitAgent() {
        SplashAgent splashAgent = new SplashAgent();
        adapter.baseSplashAgent = splashAgent;
        adapter.openSplash("p", "k", "a", "c");

        assertArrayEquals(new String[]{"p", "k", "a", "c"}, splashAgent.splash);
        assertSame(initAgent, splashAgent.viewHolder);
    }

}
