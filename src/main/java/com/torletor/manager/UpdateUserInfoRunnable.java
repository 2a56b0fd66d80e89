/*
 * SocialManager.updateUserInfo(type, scene) posts this to the main thread, where it finds the
 * agent for the stored type. Update type 0 calls the agent's one-argument updateUserInfo with
 * UpdateUserInfoDefaultCallback. Any other value is passed on together with
 * UpdateUserInfoCallback. An unknown agent type does nothing.
 */
package com.torletor.manager;

import com.socialagent.api.base.SocialAgent;

public class UpdateUserInfoRunnable implements Runnable {

    private final int agentType;
    private final int updateType;

    public UpdateUserInfoRunnable(SocialManager socialManager, int type, int updateType) {
        agentType = type;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            if (updateType == 0) {
                agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoCallback(this), updateType);
            }
        }
    }
}
