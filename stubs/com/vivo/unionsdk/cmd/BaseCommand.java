// Stand-in for the Union SDK's command to or from the game-centre app: a command name and its parameters, sent as JSON.
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {
    private final String commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand() {
        commandKey = getClass().getSimpleName();
    }

    protected BaseCommand(int code) {
        commandKey = String.valueOf(code);
    }

    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return commandKey + getJsonArg();
    }
}
