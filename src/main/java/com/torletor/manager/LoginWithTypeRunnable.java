/*
 * SocialManager.login(type, scene) posts this to the main thread. It finds the agent for the
 * stored type and calls the agent's two-argument login with the scene value. An unknown type does
 * nothing.
 */
package com.torletor.manager;

import com.socialagent.api.base.SocialAgent;

public class LoginWithTypeRunnable implements Runnable {

    private final int agentType;
    private final int loginType;

    public LoginWithTypeRunnable(SocialManager socialManager, int type, int scene) {
        agentType = type;
        loginType = scene;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(loginType, new LoginWithTypeCallback(this));
        }
    }
}
