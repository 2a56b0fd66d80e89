/*
 * SocialManager.login(type) posts this to the main thread, where it finds the agent for the stored
 * type and starts that agent's login. An unknown type does nothing.
 */
package com.torletor.manager;

import com.socialagent.api.base.SocialAgent;

public class LoginRunnable implements Runnable {

    private final int agentType;

    public LoginRunnable(SocialManager socialManager, int type) {
        agentType = type;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
