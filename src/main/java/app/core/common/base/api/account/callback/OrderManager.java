package app.core.common.base.api.account.callback;

/** Waits for the account's user id. */
public interface OrderManager {
    void onResult(String userId);
}
