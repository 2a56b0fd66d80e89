/*
 * Holds two static startup checks. One schedules a configuration validation task on a worker
 * thread under certain conditions, and the other throws when the canonical names of two shared
 * interfaces differ from decoded expected names.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class SdkBootstrap {

  public static void runStartupTaskIfNeeded(Context appContext) {
    // Runs only when GameCenterManager reports self-check enabled and Helpers.isDynamicEnv() is
    // false. The task is queued, so this method returns before validation runs.
    if (GameCenterManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
      String message = StringDecoder.decryptString(new byte[] {}, 104) + Helpers.isDynamicEnv();
      LOG.i(StringDecoder.decryptString(new byte[] {}, 184), message);
      ThreadUtils.runOnWorkerThread(new ConfigValidateTask(appContext));
    }
  }

  // Compares the canonical names of the shared interfaces with the expected ones.
  public static void verifyInterfaceNames() {
    String clientName = ISdkClient.class.getCanonicalName();
    boolean clientMatches = TextUtils.equals(StringDecoder.decryptString(new byte[] {}, 22), clientName);

    String policyName = IClientPolicy.class.getCanonicalName();
    boolean policyMatches = TextUtils.equals(StringDecryptKt.decryptString(new byte[] {}, 233), policyName);

    // Either mismatch throws an unchecked RuntimeException, which callers need not declare.
    if (!clientMatches || !policyMatches) {
      throw new RuntimeException(StringDecryptKt.decryptString(new byte[] {}, 21));
    }
  }
}
