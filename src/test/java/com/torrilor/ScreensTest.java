package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.app.survey.SurveyActivity;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.unity3d.player.UnityPlayer;
import com.welbetra.DeviceInfoActivity;
import com.widget.JustifiedTextView;
import com.xd.mjycmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.cdkey.CDKeyDialog;
import app.debug.flags.DebugFlags;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    // what the survey page says once it is finished (SurveyActivity's own hidden value)
    private static final String FINISHED = StringDecryptKt.decryptString(new byte[]{}, 23);

    private UnityGameActivity start() {
        return Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    private ActivityController<SurveyActivity> openStarted(UnityGameActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup();
    }

    @Test
    public void surveyPageOpensAtTheGamesAddressAndItsEndIsTheSurveysResult() {
        UnityGameActivity game = start();
        game.openSurveyH5("https://127.0.0.1/survey");
        SurveyActivity survey = openStarted(game).get();

        assertEquals("https://127.0.0.1/survey", shadowOf(survey.webView).getLastLoadedUrl());
        // a secure page loads no script over plain transport
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, survey.webView.getSettings().getMixedContentMode());
        survey.new SurveyJsBridge().showDescription(FINISHED);
        assertEquals(1, game.getSurveyResState());
    }

    @Test
    public void questionPageLeftUnfinishedOrWithAnotherAnswerIsNotDone() {
        UnityGameActivity game = start();
        game.openQuestionH5("https://127.0.0.1/q");
        ActivityController<SurveyActivity> page = openStarted(game);
        page.get().new SurveyJsBridge().showDescription(FINISHED);
        assertEquals(1, game.getQuestionResState());
        page.get().new SurveyJsBridge().showDescription("closed");
        assertEquals(0, game.getQuestionResState());

        game.openQuestionH5("https://127.0.0.1/q");
        page = openStarted(game);
        page.get().new SurveyJsBridge().showDescription(FINISHED);
        game.openQuestionH5("https://127.0.0.1/q");
        page = openStarted(game);
        page.get().finish();
        page.pause();
        assertEquals(0, game.getQuestionResState());
    }

    @Test
    public void questionnaireResultReachesTheGame() {
        UnityGameActivity game = start();
        game.openQuestionnaire("https://127.0.0.1/qn");
        ActivityController<SurveyActivity> page = openStarted(game);
        UnityPlayer.messages.clear();

        page.get().new SurveyJsBridge().showDescription(FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // earlier tests' activities stay subscribed to the same events
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s20 s253 true"));
        assertFalse(UnityPlayer.messages.contains("UnitySendMessage s20 s253 false"));
    }

    @Test
    public void aQuestionnaireLeftForAWhileThenFinishedIsOnlyDone() {
        UnityGameActivity game = start();
        game.openQuestionnaire("https://127.0.0.1/qn");
        ActivityController<SurveyActivity> page = openStarted(game);
        UnityPlayer.messages.clear();

        page.pause().resume();
        page.get().new SurveyJsBridge().showDescription(FINISHED);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s20 s253 true"));
        assertFalse(UnityPlayer.messages.contains("UnitySendMessage s20 s253 false"));
    }

    @Test
    public void aJustifiedLineThatEndsAParagraphKeepsItsWidth() {
        JustifiedTextView text = new JustifiedTextView(start());
        text.setText("Hello\nWorld!");
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        List<Float> xs = new ArrayList<>();
        text.onDraw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                xs.add(x);
            }
        });
        // the first line's last letter stays near its start
        assertTrue(xs.get(4) < 500);
    }

    @Test
    public void aJustifiedTextStartsInsideItsPadding() {
        JustifiedTextView text = new JustifiedTextView(start());
        text.setText("Hello\nWorld!\nAgain");
        text.setPadding(40, 0, 60, 0);
        text.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        List<Float> xs = new ArrayList<>();
        text.onDraw(new Canvas() {
            float dx;

            @Override
            public void translate(float x, float y) {
                dx += x;
            }

            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                xs.add(dx + x);
            }
        });
        assertEquals(40, xs.get(0), 0);
        for (float x : xs) {
            assertTrue(x >= 40);
        }
    }

    @Test
    public void surveyWithNoAddressSaysSoAndCloses() {
        UnityGameActivity game = start();
        game.openSurveyH5(null);
        SurveyActivity survey = openStarted(game).get();

        assertTrue(survey.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cdKeyDialogHandsOnAnEnteredCodeAndRefusesAnEmptyOne() {
        UnityGameActivity game = start();
        CDKeyDialog dialog = new CDKeyDialog(game, R.style.CDKeyDialog);
        dialog.codeInput = new EditText(game);
        List<String> used = new ArrayList<>();
        dialog.setListener(used::add);
        View confirm = new View(game);
        confirm.setId(R.id.dkz);

        dialog.onClick(confirm);
        assertTrue(used.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
        dialog.codeInput.setText("GIFT-2024");
        dialog.onClick(confirm);
        assertEquals("GIFT-2024", used.get(0));
    }

    @Test
    public void authNoticeClosesOnlyFromItsButton() {
        com.auth.AuthDialogActivity auth = Robolectric.buildActivity(com.auth.AuthDialogActivity.class).setup().get();
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        auth.findViewById(R.id.v1p).performClick();
        assertTrue(auth.isFinishing());
    }

    private DeviceInfoActivity openDebugPanel(UnityGameActivity game) {
        game.openDB();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
    }

    @Test
    public void debugPanelOpensOnlyWithTodaysCode() {
        DebugFlags.debugEnabled = false;
        UnityGameActivity game = start();
        ShadowLog.clear();
        DeviceInfoActivity panel = openDebugPanel(game);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = ask.findViewById(R.id.yot);

        code.setText("wrong");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, panel.debugPanel.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());

        // the code is a fixed part and the time of opening, which the panel logs
        String prefix = StringDecryptKt.decryptString(new byte[]{}, 155);
        String logged = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(prefix)) {
                logged = item.msg;
            }
        }
        code.setText(StringDecoder.decryptString(new byte[]{}, 90) + logged.substring(logged.lastIndexOf(prefix) + prefix.length()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.debugPanel.getVisibility());
        assertTrue(DebugFlags.debugEnabled);
    }

    @Test
    public void debugPanelKeepsWhatItSavesAndTheDeviceIdFollows() {
        DebugFlags.debugEnabled = true;
        UnityGameActivity game = start();
        DeviceInfoActivity panel = openDebugPanel(game);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.alo).getVisibility());
        panel.deviceIdInput.setText("dev-1");
        panel.tokenInput.setText("tok-1");
        panel.orientationSpinner.setSelection(1);
        panel.switchSpinner.setSelection(1);
        panel.findViewById(R.id.j1_).performClick();

        assertEquals("dev-1", Utils.getDeviceId());
        DeviceInfoActivity again = openDebugPanel(game);
        assertEquals("tok-1", again.tokenInput.getText().toString());
        assertEquals(1, again.orientationSpinner.getSelectedItemPosition());
        assertEquals(1, again.switchSpinner.getSelectedItemPosition());
    }
}
