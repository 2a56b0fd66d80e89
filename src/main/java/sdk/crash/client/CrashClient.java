package sdk.crash.client;

import com.uc.crashsdk.export.ICrashClient;

/** The client that AnalyticsReporter hands to the crash SDK. */
public class CrashClient implements ICrashClient {
}
