package app.core.common.base.api.account.callback;

/** An account's login: its user, id and token. */
public interface LoginData {
}
