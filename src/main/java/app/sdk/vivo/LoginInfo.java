/*
 * Plain holder for one login's username, user ID and token, filled through setters when the vivo
 * SDK reports a login.
 */
package app.sdk.vivo;

import app.core.common.base.api.account.callback.LoginData;
import app.util.crypto.StringDecoder;

public class LoginInfo implements LoginData {

    public String username;
    public String userId;
    public String token;

    public LoginInfo() {
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Joins decoded text pieces with each field value wrapped in single quotes; a null field
        // is printed as null.
        return StringDecoder.decode(new byte[]{}, 36) + username + "'"
                + StringDecoder.decode(new byte[]{}, 219) + userId + "'"
                + StringDecoder.decode(new byte[]{}, 166) + token + "'}";
    }
}
