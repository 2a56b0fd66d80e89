/*
 * Builds two chained confirmation dialogs on an Activity and converts dp to pixels. The exit
 * prompt's positive button opens the update prompt rather than closing anything itself. The update
 * prompt's positive button clears caches through CacheCleaner, runs a shell command ending in the
 * package name and then ends the process. Both negative buttons only dismiss their dialog. Titles
 * and messages come from string resources, and button labels come from decoded byte strings.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.xd.mjycmj.vivo.R;

import java.io.IOException;

import app.assets.secure.CacheCleaner;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DialogUtils {

    public static void showExitConfirm(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        dialog.setTitle(activity.getResources().getString(R.string.exit_confirm_title));
        dialog.setMessage(activity.getResources().getString(R.string.exit_confirm_message));
        
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming exit does not finish the activity here; the shutdown happens only if
                // the user also confirms the update dialog.
                showUpdateDialog(activity);
            }
        };
        dialog.setPositiveButton(StringDecryptKt.decryptString(new byte[]{}, 13), positiveListener);
        
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setNegativeButton(StringDecoder.decode(new byte[]{}, 242), negativeListener);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to nearest by adding 0.5 before the int cast truncates, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px; for negative dp the cast truncates toward
        // zero, so rounding is not symmetric.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the dialog after it is shown, so callers can keep a reference to it or dismiss it.
     */
    public static AlertDialog showUpdateDialog(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        dialog.setTitle(activity.getResources().getString(R.string.update_dialog_title));
        String msgFormat =  activity.getResources().getString(R.string.update_dialog_message);
        String msg = RemoteConfig.getDefault().getMessage();
        // The remote message is wrapped in two decoded fragments, substituted into the resource
        // format as its single argument and then rendered as HTML, so a format that asks for a
        // second argument would throw.
        msg = String.format(msgFormat, StringDecryptKt.decryptString(new byte[]{}, 130) + msg + StringDecryptKt.decryptString(new byte[]{}, 33));
        dialog.setMessage(Html.fromHtml(msg));

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Dialog height is a quarter of the screen's pixel height, e.g. 2400 px gives 600 px.
        float dialogHeight = outMetrics.heightPixels / 4.0F;

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Caches are cleared before the command runs and the process exits, so the cleanup
                // happens while the app is still alive.
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 238) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                // System.exit(0) ends the whole process, not just this activity.
                System.exit(0);
            }
        };
        dialog.setPositiveButton(StringDecoder.decode(new byte[]{}, 218), positiveListener);

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setNegativeButton(StringDecoder.decode(new byte[]{}, 18), negativeListener);

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // The size is set after show so it applies to the dialog's created window: full parent
        // width and the quarter-screen height computed above.
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) dialogHeight);
        return alertDialog;
    }
}
