package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.Start;

/** The invite, PvP, net-cash, integral, red-packet group, cash and CDKey jobs, answered by the game server. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest {
    private UnityGameActivity game;

    @Before
    public void setUp() throws Exception {
        File folder = Files.createTempDirectory("gameserver").toFile();
        Files.write(new File(folder, "cdkeys.txt").toPath(), "GIFT-1\nGIFT-2\n".getBytes(StandardCharsets.UTF_8));
        game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        Start.startGameServer(folder);
        game.setAccountId("p1");
    }

    /** Runs the call and gives the message the game hears back once the server has answered. */
    private String heard(Runnable call) throws InterruptedException {
        int before;
        synchronized (UnityPlayer.messages) {
            before = UnityPlayer.messages.size();
        }
        call.run();
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                if (UnityPlayer.messages.size() > before) {
                    return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
                }
            }
            Thread.sleep(20);
        }
        return "nothing";
    }

    @Test
    public void inviteReportsAreDevotesAndAWithdrawalStaysUnpaidInTheDrawList() throws Exception {
        heard(() -> game.inviteVisit());
        assertEquals("UnitySendMessage s237 s121 0s1810s2122", heard(() -> game.inviteShare()));
        assertEquals("UnitySendMessage s237 s121 1s1811s2122", heard(() -> game.inviteWithDraw(100, 0.5f)));
        assertTrue(heard(() -> game.getInviteDrawList(1, 10)).contains("\"withdrawCash\":0.5,"));
        assertTrue(heard(() -> game.getInviteDrawList(2, 10)).endsWith(" 0s181[]s2122"));
        assertTrue(heard(() -> game.getInviteDevoteList(1, 1)).contains("invite\\/visit\"}]"));

        game.setAccountId("p2");
        heard(() -> game.inviteVisit());
        assertTrue(heard(() -> game.inviteGetRankInfo()).endsWith("{\"rank\":2,\"devotes\":1}"));
    }

    @Test
    public void pvpMatchKeepsItsReportsAndAwardsAndAReportWithoutAMatchFails() throws Exception {
        assertEquals("UnitySendMessage s220 s220 -1s208s162", heard(() -> game.pvpAdReport(1)));
        heard(() -> game.pvpGameStart("m1"));
        heard(() -> game.pvpAdReport(1));
        heard(() -> game.pvpTicketReport(3, 5));
        assertEquals("UnitySendMessage s220 s220 0s208{\"matchId\":\"m1\",\"ads\":1,\"cutoffNum\":3,\"stageNum\":5}s162"
                + "[\"gold\"]", heard(() -> game.pvpReceiveAward("gold")));
        assertTrue(heard(() -> game.pvpWithDraw("m1")).startsWith("UnitySendMessage s220 s220 1s208"));
    }

    @Test
    public void netCashCoinsAndPiggyAreEachPlayersAndWithdrawalsPayNothing() throws Exception {
        heard(() -> game.netCashAwardCoins(50));
        assertEquals("UnitySendMessage s183 s63 0s750s2810", heard(() -> game.netCashQuickAward(10, "r1", 1)));
        assertEquals("UnitySendMessage s183 s63 0s760s280", heard(() -> game.netCashGetPiggly()));
        assertEquals("UnitySendMessage s183 s63 1s760s280", heard(() -> game.netCashWithdraw("r1", 30, 0.3f)));

        game.setAccountId("p2");
        assertEquals("UnitySendMessage s183 s63 0s70s280", heard(() -> game.netCashGetCoins()));
    }

    @Test
    public void cashConfigTellsTheBoundAccountsAndTheWithdrawals() throws Exception {
        assertEquals("UnitySendMessage s191 s199 []s1970s1350", heard(() -> game.getCashConfig()));
        heard(() -> game.netCashBindAL("ali@x"));
        heard(() -> game.pvpBindWX("Ann", "a.png", "c1"));
        assertEquals("UnitySendMessage s191 s199 []s1971s1351", heard(() -> game.getCashConfig()));
    }

    @Test
    public void integralAddsUpAndANonNumberGetsEmptyValues() throws Exception {
        heard(() -> game.reportIntegral("12"));
        assertEquals("UnitySendMessage s109 s119 42s440", heard(() -> game.reportIntegral("30")));
        assertEquals("UnitySendMessage s109 s119 s44", heard(() -> game.reportIntegral("abc")));
    }

    @Test
    public void redPacketGroupKeepsEachCardsStatus() throws Exception {
        heard(() -> game.getHbGroupMsg(0, "card1"));
        heard(() -> game.getHbGroupMsg(1, "card2"));
        assertEquals("UnitySendMessage s192 s213 0s232{\"card1\":2,\"card2\":1}s1930",
                heard(() -> game.getHbGroupMsg(2, "card1")));
    }

    @Test
    public void aCodeOfTheRunsFileIsAcceptedOnceAndAnUnknownOneIsRefused() throws Exception {
        assertTrue(game.CDKeyIsSupport());
        assertEquals("UnitySendMessage s157 s189 GIFT-1s2240s194accepted", heard(() -> game.useCDKey("GIFT-1")));
        game.setAccountId("p2");
        assertEquals("UnitySendMessage s157 s189 GIFT-1s2241s194used", heard(() -> game.useCDKey("GIFT-1")));
        assertEquals("UnitySendMessage s157 s189 s2241s194unknown", heard(() -> game.useCDKey("")));
        assertEquals("UnitySendMessage s157 s189 s2240s194{\"codes\":2,\"left\":1,\"used\":[]}",
                heard(() -> game.getDhmInfo("cdk")));
    }
}
