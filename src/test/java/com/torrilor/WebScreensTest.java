package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.page.PageActivity;
import com.unity3d.player.UnityPlayer;
import com.valvatec.ProtocolDialogActivity;
import com.vivo.unionsdk.cookie.WebViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import host.Start;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private UnityGameActivity start() {
        return Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    @Test
    public void aPartOfAWebPageThatFailsLeavesThePageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new WebViewPage(activity, new HashMap<>()).onCreate();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) layout.getChildAt(0);
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
    }

    /** Starts the game server's stand-in on the manifest's address with a folder holding name's text; gives the address. */
    private static String serverWith(String name, String text) throws Exception {
        File folder = Files.createTempDirectory("site").toFile();
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        Start.startGameServer(folder);
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("game_server");
    }

    /** Lets the main looper run until done holds (the server answers on another thread), for at most 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String pageShown(Intent intent) {
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theServersPageOpensInThePageScreen() throws Exception {
        String server = serverWith("integral.html", "<html></html>");
        UnityGameActivity game = start();

        game.openNewIntegralActivity("weekly");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);

        assertEquals(server + "files/integral.html?type=weekly", pageShown(started[0]));
    }

    @Test
    public void feedbackOpensTheServersFeedbackPageWithTheGamesText() throws Exception {
        String server = serverWith("feedback.html", "<html></html>");
        UnityGameActivity game = start();

        game.openFeedback("level 3", "lv=3");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);

        assertEquals(server + "files/feedback.html?info=level%203&extra=lv%3D3", pageShown(started[0]));
    }

    @Test
    public void aPageTheServerLacksOpensNothing() throws Exception {
        serverWith("integral.html", "<html></html>");
        UnityGameActivity game = start();

        game.openActivityPage();
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("no page activity on the game server")));

        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theGamesAddressOpensInThePageScreenAndNoAddressOpensNothing() {
        UnityGameActivity game = start();

        game.openDialogWeb("Notice", "http://localhost/notice");
        assertEquals("http://localhost/notice", pageShown(shadowOf(game).getNextStartedActivity()));
        game.OpenWebGLGame("");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void customerCentreWithoutWeChatsServiceShowsItsPage() {
        UnityGameActivity game = start();

        // no social plug-in is loaded here, so WeChat's customer service can't open
        game.openClientCenter("corp", "http://localhost/kf", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://localhost/kf", pageShown(shadowOf(game).getNextStartedActivity()));
    }

    @Test
    public void agreementWithoutCompanyOpensTheConsentScreen() {
        UnityGameActivity game = start();

        game.openUserAgreementNoCompany();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ProtocolDialogActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void surveyWindowAndVersionComeFromTheGameServer() throws Exception {
        String server = serverWith("surveys.json",
                "{\"survey\": {\"url\": \"files/s.html\", \"info\": \"spring\", \"version\": \"3\"}}");
        UnityGameActivity game = start();
        UnityPlayer.messages.clear();

        game.getSurveyWinConfig();
        String window = "UnitySendMessage s212 s145 " + server + "files/s.htmls82spring";
        await(() -> UnityPlayer.messages.contains(window));
        game.getSurveyVerForNet();
        String version = "UnitySendMessage s212 s145 " + server + "files/s.htmls823";
        await(() -> UnityPlayer.messages.contains(version));

        assertTrue(UnityPlayer.messages.contains(window));
        assertTrue(UnityPlayer.messages.contains(version));
    }

    @Test
    public void aWindowTheServerLacksIsAnsweredEmpty() throws Exception {
        serverWith("surveys.json", "{\"survey\": {\"url\": \"http://localhost/s\", \"info\": \"spring\"}}");
        UnityGameActivity game = start();
        UnityPlayer.messages.clear();

        game.getQuestionWinConfig();
        await(() -> UnityPlayer.messages.contains("UnitySendMessage s130 s181 s153"));

        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s130 s181 s153"));
    }

    @Test
    public void aGrantedNotificationPermissionIsThePushAnswerOnReturn() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity game = controller.get();
        UnityPlayer.messages.clear();

        game.requestPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller.pause().resume();

        // s190 is what the activity sends for true
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s16 s27 s190"));
    }

    @Test
    public void thePushAnswerFollowsOnlyANotificationQuestionAndComesOnce() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity game = controller.get();
        UnityPlayer.messages.clear();

        game.requestPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("UnitySendMessage s16 s27")));

        assertTrue(game.openNotificationSettings());
        controller.pause().resume();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s16 s27 s17"));
        UnityPlayer.messages.clear();
        controller.pause().resume();
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("UnitySendMessage s16 s27")));
    }

    @Test
    public void contentMovesClearOfACutoutAndStaysWithNone() {
        UnityGameActivity game = start();
        View content = game.findViewById(android.R.id.content);

        UnityGameActivity.contentLayoutMoveUp();
        assertEquals(0, content.getPaddingLeft());

        // a landscape cutout 60 px deep on the left, as the window's insets report it
        ViewRootImpl root = game.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(60, 0, 0, 0), new Rect(0, 100, 60, 220), null, null, null));
        ReflectionHelpers.callInstanceMethod(root, "getWindowInsets",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        UnityGameActivity.contentLayoutMoveUp();

        assertEquals(60, content.getPaddingLeft());
        assertEquals(0, content.getPaddingTop());
    }
}
