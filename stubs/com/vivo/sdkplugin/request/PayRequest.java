// Stand-in for the SDK plug-in's pay-info request: a command carrying the order's parameters.
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

public class PayRequest extends BaseCommand {
    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }
}
