package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xd.mjycmj.vivo.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.assets.secure.KvStore;
import app.cdkey.AdManager2;
import app.launcher.data.LoginNoticeDialog;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import host.Start;

/** The facade's config, notice and update members, with the configs that the game server's stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UnityGameActivity game;

    @Before
    public void serveConfigs() throws Exception {
        file("remote_config.json", "{'s76': 1, 's209': [{'s72': 'game', 's70': 1, 's125': [{'s144': 'level_cap', 's126': '50'}]},"
                + " {'s72': 'demo-key', 's70': 1, 's125': [{'s144': 'host', 's126': 'http://localhost:8711/'}]}],"
                + " 's51': 1, 's197': [{}], 's127': 1, 's124': [{}]}");
        file("user_config.json", "{'vip': 'gold', 'level_cap': 50, 'ab_home': 'B', 'gift_ctrl_1': 2, 'audit_switch': 1,"
                + " 'holidays': ['spring'], 'chat': {'ids': ['p1'], 'tip': 'Chat is closed'}, 'rank': {'ids': ['p9']}}");
        Start.startGameServer(folder.getRoot());
        LoginNoticeDialog.instance = null;
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        waitFor(() -> TrackingManager.getInstance().getUserInfo() != null && TrackingManager.getInstance().getConfig() != null);
    }

    private void file(String name, String json) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), json.replace('\'', '"').getBytes());
    }

    /** Lets the main looper run until done holds (the config server's answers come on other threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 250);
    }

    /** Lets the main looper run for a moment, for an answer that changes nothing. */
    private static void settle() throws InterruptedException {
        waitFor(() -> false, 15);
    }

    private static void waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean heard(String line) {
        synchronized (UnityPlayer.messages) {
            return UnityPlayer.messages.contains(line);
        }
    }

    @Test
    public void valuesComeFromTheSettingsTheRemoteConfigAndTheUserSettings() {
        assertEquals("vivo", game.getConfigValue("channel"));
        assertEquals("50", game.getConfigVigameValue("level_cap"));
        assertEquals("gold", game.getCustomSwitch("vip"));
        assertEquals(2, game.getGiftCtrlFlagUse(1));
        assertTrue(game.getAuditSwitch());
        assertEquals("http://localhost:8711/api/login", game.getHostUrl("api/login", "demo-key"));
        // keys that the configs lack
        assertEquals("", game.getConfigValue("none"));
        assertEquals("", game.getConfigVigameValue("none"));
        assertEquals("", game.getCustomSwitch("none"));
        assertEquals(-1, game.getGiftCtrlFlagUse(7));
        assertEquals("", game.getHostUrl("api/login", "other-key"));
    }

    @Test
    public void switchesAndAbConfigAnswerTheGame() {
        game.setCommonParameter("level_cap");
        game.setCommonParameter("none");
        game.ohayooGetAbConfig("ab_home");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UnityPlayer.messages.toString(), heard("UnitySendMessage s56 s22 50"));
        assertTrue(heard("UnitySendMessage s56 s22 -1"));
        assertTrue(heard("UnitySendMessage s253 s10 B"));
    }

    @Test
    public void theFilterCoversThePolicyKeysWords() {
        KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 206), "bad" + StringDecoder.decode(new byte[]{126}, 82) + "word");
        assertEquals("a bad word", game.wordFilter("a bad word"));

        game.wordFilterUpdate();

        assertEquals("a *** ****", game.wordFilter("a bad word"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aNewerVersionShowsTheUpdateDialogWhichOnlyAForcedUpdateKeeps() throws Exception {
        file("update.json", "{'version_code': 2, 'message': '1.1'}");
        game.getUpdateInfo();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(UnityPlayer.messages.toString(), heard("UnitySendMessage s212 s14 {\"version_code\": 2, \"message\": \"1.1\"}"));
        // a quarter of the screen's height, in pixels
        DisplayMetrics screen = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getMetrics(screen);
        assertEquals(screen.heightPixels / 4, update.getWindow().getAttributes().height);

        game.getUpdateInfo();
        waitFor(() -> UnityPlayer.messages.stream().filter(line -> line.startsWith("UnitySendMessage s212")).count() == 2);
        assertSame(update, ShadowDialog.getLatestDialog());
        AdManager2.getInstance().setForceUpdate(true);
        game.hideUpdateWin();
        update.onBackPressed();
        assertTrue(update.isShowing());
        AdManager2.getInstance().setForceUpdate(false);
        game.hideUpdateWin();
        assertFalse(update.isShowing());
    }

    @Test
    public void noUpdateOrAnOlderOneShowsNothingAndTheGameHearsWhatCame() throws Exception {
        game.getUpdateInfo();
        waitFor(() -> heard("UnitySendMessage s212 s14 "));
        assertTrue(heard("UnitySendMessage s212 s14 "));

        file("update.json", "{'version_code': 1}");
        game.getUpdateInfo();
        waitFor(() -> heard("UnitySendMessage s212 s14 {\"version_code\": 1}"));
        assertEquals("{\"version_code\": 1}", game.getUpdateInfo());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aBlacklistThatNamesThePlayerShowsItsTipWithALeaveButton() {
        game.setAccountId("p1");
        game.getBlackConfig("rank");
        game.checkAndShowDialogIfBlacklist();
        assertEquals(null, ShadowDialog.getLatestDialog());

        game.getBlackConfig("chat");
        shadowOf(Looper.getMainLooper()).idle();
        game.checkAndShowDialogIfBlacklist();

        assertTrue(heard("UnitySendMessage s182 s163 s157{\"ids\":[\"p1\"],\"tip\":\"Chat is closed\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Chat is closed", ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
        assertEquals(game.getString(R.string.y9j), ((TextView) dialog.findViewById(R.id.login_notice_confirm)).getText().toString());
    }

    @Test
    public void mailHolidaysAndXyxConfigComeFromTheirConfigs() throws Exception {
        file("mail.json", "{'mails': []}");
        file("xyx.json", "{'games': []}");
        game.getMailConfig("mail.json");
        game.getMailConfig("none.json");
        game.requestXyxConfig("xyx.json");
        game.gameHolidays();
        waitFor(() -> game.getXyxConfigString().length() > 0 && heard("UnitySendMessage s185 s196 s60{\"mails\": []}"));

        assertTrue(UnityPlayer.messages.toString(), heard("UnitySendMessage s185 s196 s60{\"mails\": []}"));
        assertTrue(heard("UnitySendMessage s80 s108 [\"spring\"]"));
        assertEquals("{\"games\": []}", game.getXyxConfigString());
        game.requestXyxConfig("none.json");
        settle();
        assertEquals("{\"games\": []}", game.getXyxConfigString());
    }

    @Test
    public void aLaunchListAtAnAddressReachesTheNoticeDialog() throws Exception {
        game.pullLaunchAppList("http://localhost:8765/files/launch_list.json");
        settle();
        assertFalse(LoginNoticeDialog.getInstance().parsed);

        file("launch_list.json", "{'s26': 1}");
        game.pullLaunchAppList("http://localhost:8765/files/launch_list.json");
        waitFor(() -> LoginNoticeDialog.getInstance().parsed);

        assertTrue(LoginNoticeDialog.getInstance().parsed);
    }

    @Test
    public void aNoticeConfigReachesTheNoticeDialogWhichStopsAtItsHiddenListCheck() throws Exception {
        game.getLoginNoticeConfig();
        settle();
        assertFalse(LoginNoticeDialog.getInstance().parsed);

        file("login_notice.json", "{'s26': 1}");
        game.getLoginNoticeConfig();
        waitFor(() -> LoginNoticeDialog.getInstance().parsed);

        assertTrue(LoginNoticeDialog.getInstance().parsed);
        assertTrue(LoginNoticeDialog.getInstance().items.isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
