package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {

    @Test
    public void realNameQueryWithoutTheGameCentreAppAnswersFailed() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();

        // the vivo channel asks after each login; RealNameQuery's call finds no SDK client here
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameUser, int age) {
                answers.add("succ " + isRealNameUser + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answers.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed]", answers.toString());
    }
}
