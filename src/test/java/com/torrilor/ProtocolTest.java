package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valvatec.ProtocolDialogActivity;
import com.xd.mjycmj.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.assets.secure.KvStore;
import app.stats.ConfigReader;
import app.util.crypto.StringCodec;
import app.util.crypto.StringDecryptKt;
import sdk.protocol.ProtocolManager;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private final List<String> heard = new ArrayList<>();

    private UnityGameActivity start() {
        return Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    /** The consent screen as far as its links let it come: it is not created (see the first test). */
    private ProtocolDialogActivity screen(UnityGameActivity game) {
        ProtocolManager.getInstance(game).listener = new ProtocolManager.ProtocolListener() {
            @Override
            public void onAgreed() {
                heard.add("agreed");
            }

            @Override
            public void onRefused() {
                heard.add("refused");
            }
        };
        return Robolectric.buildActivity(ProtocolDialogActivity.class).get();
    }

    private static View button(ProtocolDialogActivity screen, int tag) {
        View view = new View(screen);
        view.setTag(tag);
        return view;
    }

    @After
    public void tearDown() {
        ProtocolManager.getInstance(null).listener = null;
    }

    @Test
    public void openUserAgreementStartsTheConsentScreenWhichStopsAtItsHiddenLinkColour() {
        UnityGameActivity game = start();
        game.openUserAgreement();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), started.getComponent().getClassName());
        // the links' colours are hidden names (s231) that Color.parseColor does not know
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(ProtocolDialogActivity.class, started).setup());
        assertEquals("Unknown color", e.getMessage());
    }

    @Test
    public void privacyPolicyOpensItsSettingThroughTheLinkHandler() {
        UnityGameActivity game = start();
        game.openPrivacyPolicy();
        assertNull(shadowOf(game).getNextStartedActivity());

        ConfigReader.getInstance().setValue("privacy_policy_url", "https://127.0.0.1/privacy");
        game.openPrivacyPolicy();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://127.0.0.1/privacy", opened.getDataString());
    }

    @Test
    public void agreeIsKeptAndHeardAndTheAgeTipFollowsOverTheGame() {
        UnityGameActivity game = start();
        // the age limit's setting, compared in lower case
        ConfigReader.getInstance().setValue(StringDecryptKt.decrypt(new byte[]{}, 237),
                StringCodec.decrypt(new byte[]{}, 28).toUpperCase());
        ProtocolDialogActivity screen = screen(game);
        screen.onClick(button(screen, 2));

        assertEquals(1, KvStore.getInt(ProtocolManager.STATE_KEY, 0));
        assertEquals("[agreed]", heard.toString());
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.egg).performClick();
        assertTrue(!tip.isShowing());
    }

    @Test
    public void closeAndRefuseEndWithARefusalUnlessTheFlagGivesASecondChance() {
        UnityGameActivity game = start();
        ConfigReader.getInstance().setValue("agreement_flag", "4");
        ProtocolDialogActivity screen = screen(game);
        screen.onClick(button(screen, 3)); // refuse: flag 4 refuses at once
        assertEquals(2, KvStore.getInt(ProtocolManager.STATE_KEY, 0));
        assertEquals("[refused]", heard.toString());
        assertTrue(screen.isFinishing());

        ConfigReader.getInstance().setValue("agreement_flag", "1");
        KvStore.putInt(ProtocolManager.STATE_KEY, 0);
        screen = screen(game);
        screen.onClick(button(screen, 1)); // close: flag 1 refuses at once
        assertEquals(2, KvStore.getInt(ProtocolManager.STATE_KEY, 0));

        ConfigReader.getInstance().setValue("agreement_flag", "5");
        KvStore.putInt(ProtocolManager.STATE_KEY, 0);
        ProtocolDialogActivity second = screen(game);
        // flag 5 asks again in a dialog, whose text's links stop at the same hidden colour; no answer is kept
        assertThrows(IllegalArgumentException.class, () -> second.onClick(button(second, 1)));
        assertEquals(0, KvStore.getInt(ProtocolManager.STATE_KEY, 0));
    }

    @Test
    public void ageBadgeOpensTheTipsPageOfTheGamesLevel() {
        UnityGameActivity game = start();
        ConfigReader.getInstance().setValue("age_tips_url_2", "https://127.0.0.1/age12");
        ProtocolDialogActivity screen = screen(game);
        screen.flag = 2;
        View badge = new View(screen);
        badge.setId(R.id.vy5);
        screen.onClick(badge);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://127.0.0.1/age12", opened.getDataString());
    }
}
