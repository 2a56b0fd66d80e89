// Stand-in for the crash SDK's client callback type (not served by a registry); no member of it is called here.
package com.uc.crashsdk.export;

public interface ICrashClient {
}
