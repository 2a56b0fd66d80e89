// Stand-in for the SDK plug-in's verify request: a command carrying the check's parameters.
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

public class VerifyRequest extends BaseCommand {
    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }
}
