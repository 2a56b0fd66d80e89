package app.core.common.base.api.account.callback;

/** Hears the account's login, cancel and logout. */
public interface ConfigParser {
    void onLogin(String openId, String userName, String authToken);

    void onLoginCancel();

    void onLogout(int code);
}
