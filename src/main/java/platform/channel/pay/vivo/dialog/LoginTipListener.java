package platform.channel.pay.vivo.dialog;

/** Hears the login tip's two buttons: log in again, or leave the game. */
public interface LoginTipListener {
    void onLoginClick();

    void onExitClick();
}
