package com.torletor;

import com.torletor.manager.SocialManager;

import java.util.HashMap;

/**
 * This class provides static methods to call SocialManager functions
 */
public final class SocialWrapper {
    
    /**
     * Get login result from SocialManager
     */
    public static java.util.HashMap<String, String> getLoginResult2(int loginType) {
        return SocialManager.getInstance().getLoginResult(loginType);
    }
    
    /**
     * Get user info from SocialManager
     */
    public static java.util.HashMap<String, String> getUserInfo2(int loginType) {
        return SocialManager.getInstance().getUserInfo(loginType);
    }
    
    /**
     * Set user info in SocialManager
     */
    public static void setUserInfo2(int userInfoType, java.util.HashMap<String, String> userInfoMap) {
        SocialManager.getInstance().setUserInfo(userInfoType, userInfoMap);
    }
    
    /**
     * Launch mini program
     */
    public static void launchMiniProgram2(int loginType, String userName, String path) {
        SocialManager.getInstance().launchMiniProgram(loginType, userName, path);
    }

    /**
     * Launch page
     */
    public static void launchPage2(int loginType, String pageName, String path) {
        SocialManager.getInstance().launchPage(loginType, pageName, path);
    }
    
    /**
     * Open application
     */
    public static void openApplication2(int loginType) {
        SocialManager.getInstance().openApplication(loginType);
    }
    
    /**
     * Logout from SocialManager
     */
    public static void logout2(int loginType) {
        SocialManager.getInstance().logout(loginType);
    }
    
    /**
     * Check if invite is enabled
     */
    public static boolean isInviteEnabled(java.util.HashMap<String, String> map) {
        return SocialManager.getInstance().inviteEnable(map);
    }
    
    /**
     * Share content
     */
    public static void share2(java.util.HashMap<String, String> map) {
        SocialManager.getInstance().share(map);
    }
    
    /**
     * Invite friends
     */
    public static void invite2(java.util.HashMap<String, String> map) {
        SocialManager.getInstance().invite(map);
    }
    
    /**
     * Login
     */
    public static void login2(int loginType) {
        SocialManager.getInstance().login(loginType);
    }
    
    /**
     * Check if login type is supported
     */
    public static boolean isSocialAgentSupported(int loginType) {
        return SocialManager.getInstance().isSupportSocialAgent(loginType);
    }
    
    /**
     * Ask friends for something
     */
    public static void askFriends(int param1, String[] param2, String param3, String param4, int param5) {
        SocialManager.getInstance().askPeopleForSomething(param1, param2, param3, param4, param5);
    }
    
    /**
     * Do nothing
     */
    public static void doNothing() {
        // No-op
    }
    
    /**
     * Check if login type is logged in
     */
    public static boolean isLoggedIn(int type) {
        return SocialManager.getInstance().isLogined(type);
    }
    
    /**
     * Login with callback type
     */
    public static void loginWithOption(int type, int callback) {
        SocialManager.getInstance().login(type, callback);
    }
    
    /**
     * Native methods that need to be implemented by the native library
     */
    public static native void FBdNYU(java.util.HashMap<String, String> map);
    public static native void GIvZg(int userInfoType, java.util.HashMap<String, String> userInfoMap);
    public static native void LDFveG(int type, java.util.HashMap<String, String> map);

    public static native void VBxCvM(int loginType, java.util.HashMap<String, String> map);
    public static native void DDmr(int loginType, int state);
    public static native void kxdEMZoSzkx(int loginType, java.util.HashMap<String, String> map);
    public static native void QdUroY(java.util.HashMap<String, String> map);
    public static native void WfvIgpOABNJcVF(java.util.HashMap<String, String> map);

    /**
     * Update user info in SocialManager
     */
    public static void updateUserInfo2(int loginType, int property) {
        SocialManager.getInstance().updateUserInfo(loginType, property);
    }
    
    /**
     * Check if login type is initialized
     */
    public static boolean isInitialized(int loginType) {
        return SocialManager.getInstance().isInited(loginType);
    }
}
