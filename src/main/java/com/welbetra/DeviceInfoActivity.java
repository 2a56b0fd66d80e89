/*
 * Shows a debug screen where a user can view and override device and configuration values held by
 * Utils. When DebugFlags.debugEnabled is false, the screen sits behind an unlock dialog. All the
 * work happens in onCreate: it may show the gate, fills inputs and spinners from the Utils
 * getters, and wires a save button that writes every control back through the matching Utils
 * setters. It also fills read-only labels from Utils, TrackingManager and ConfigReader.
 * DebugFlags.debugEnabled is static, so once the code is accepted, later onCreate calls skip the
 * dialog for as long as the flag stays true.
 */
package com.welbetra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xd.mjycmj.vivo.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.debug.flags.DebugFlags;
import app.stats.ConfigReader;
import app.stats.Options;
import app.stats.TrackingManager;
import app.assets.secure.Logger;
import app.logging.LogManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * Two-item spinners map to stored values by their item text, except the log switch spinner, which
 * is stored by its position.
 */
public class DeviceInfoActivity extends Activity {
    public EditText identifierInput;
    public EditText serialInput;
    public EditText deviceIdInput;
    public EditText tokenInput;
    public EditText versionInput;
    public Spinner orientationSpinner;
    public Spinner modeSpinner;
    public Spinner pairSpinner;
    public Spinner regionSpinner;
    public Spinner storageSpinner;
    public Spinner itemSpinner;
    public Spinner sourceSpinner;
    /**
     * Only looked up when the gate is shown; if debugEnabled is already true this stays null, and
     * nothing later in onCreate reads it.
     */
    public View debugPanel;
    public Spinner switchSpinner;
    public EditText hashInput;
    /**
     * Shows the ConfigReader value for whatever key is typed into hashInput when the query button
     * is pressed.
     */
    public TextView resultView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because it becomes the dialog's content view; editText is where
        // the user types the unlock code.
        View layout = inflater.inflate(R.layout.hkc, null);
        final EditText editText = layout.findViewById(R.id.yot);

        if (!DebugFlags.debugEnabled) {
            debugPanel = (View) findViewById(R.id.alo);
            // INVISIBLE hides the panel but keeps its space in the layout until the right code is
            // entered.
            debugPanel.setVisibility(View.INVISIBLE);

            Locale locale = Locale.getDefault();
            String pattern = StringDecryptKt.decryptString(new byte[]{}, 207);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
            // The date text is computed once at creation, and both the log message and the
            // expected code use this same value, so the code does not change while the dialog
            // stays open.
            String formattedDate = simpleDateFormat.format(new Date());
            String logMessage = StringDecryptKt.decryptString(new byte[]{}, 155)
                    + formattedDate;
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 113), logMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(StringDecoder.decryptString(new byte[]{}, 214)).setView(layout);
            // Cancelling closes both the dialog and the activity, so the user cannot reach the
            // screen without the code.
            builder.setNegativeButton(StringDecryptKt.decryptString(new byte[]{}, 28), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DeviceInfoActivity.this.finish();
                }
            });
            builder.setPositiveButton(StringDecoder.decryptString(new byte[]{}, 130), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Keep the dialog open until the correct code has been entered
                    try {
                        // A failure here is only printed; AlertDialog buttons dismiss by default,
                        // so the dialog would then close after any click, even on a wrong code.
                        Field m = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptKt.decryptString(new byte[]{}, 249));
                        m.setAccessible(true);
                        m.set(dialog, Boolean.valueOf(false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The expected code is a decoded prefix followed by formattedDate; on a
                    // mismatch the field keeps its false value, so the dialog stays up and a toast
                    // is shown.
                    if (editText.getText().toString().equals(StringDecoder.decryptString(new byte[]{}, 90) + formattedDate)) {
                        // Setting the static flag lets later instances of this activity open
                        // without the dialog.
                        DebugFlags.debugEnabled = true;
                        debugPanel.setVisibility(View.VISIBLE);

                        try {
                            // Allow the dialog to close again
                            Field m2 = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptKt.decryptString(new byte[]{}, 237));
                            m2.setAccessible(true);
                            m2.set(dialog, Boolean.valueOf(true));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Runs only after the field has been set back to true, in line with the
                        // comment above, so that this dismiss can actually close the dialog.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(DeviceInfoActivity.this, StringDecryptKt.decryptString(new byte[]{}, 221), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            // Not cancelable, so the back key and taps outside cannot close it; only its two
            // buttons can.
            alertDialog.setCancelable(false);
            alertDialog.show();


        }
        // This runs whether or not the gate is shown, so the controls are already filled behind
        // the dialog.
        deviceIdInput = (EditText) findViewById(R.id.jnl);
        deviceIdInput.setText(Utils.getDeviceId());
        tokenInput = (EditText) findViewById(R.id.qir);
        tokenInput.setText(Utils.getToken());
        orientationSpinner = (Spinner) findViewById(R.id.q_u);
        // Each two-item spinner selects position 0 when the stored value equals one decoded string
        // and position 1 otherwise, so any value that is not recognised, an empty one included,
        // shows as the second item.
        if (Utils.getOrientation().equals(StringDecryptKt.decryptString(new byte[]{}, 239))) {
            orientationSpinner.setSelection(0);
        } else {
            orientationSpinner.setSelection(1);
        }
        modeSpinner = (Spinner) findViewById(R.id.s9c);
        if (Utils.getMode().equals(StringDecoder.decryptString(new byte[]{}, 8))) {
            modeSpinner.setSelection(0);
        } else {
            modeSpinner.setSelection(1);
        }
        versionInput = (EditText) findViewById(R.id.vst);
        versionInput.setText(Utils.getVersion());
        pairSpinner = (Spinner) findViewById(R.id.vbc);
        if (Utils.getPair().equals(StringDecoder.decryptString(new byte[]{}, 254))) {
            pairSpinner.setSelection(0);
        } else {
            pairSpinner.setSelection(1);
        }
        regionSpinner = (Spinner) findViewById(R.id.wi3);
        if (Utils.getRegion().equals(StringDecryptKt.decryptString(new byte[]{}, 205))) {
            regionSpinner.setSelection(0);
        } else {
            regionSpinner.setSelection(1);
        }
        storageSpinner = (Spinner) findViewById(R.id.cvd);
        if (Utils.getStorage().equals(StringDecoder.decryptString(new byte[]{}, 45))) {
            storageSpinner.setSelection(0);
        } else {
            storageSpinner.setSelection(1);
        }
        identifierInput = (EditText) findViewById(R.id.o5c);
        identifierInput.setText(Utils.getIdentifier());
        itemSpinner = (Spinner) findViewById(R.id.w5d);
        // The selection is set without animation before the listener is attached, so the listener
        // reacts only to later choices and the identifier loaded from Utils stays in the field.
        itemSpinner.setSelection(0, false);
        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Picking an item copies its text into the identifier input; nothing is stored
                // until save is pressed.
                identifierInput.setText(String.valueOf(itemSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        serialInput = (EditText) findViewById(R.id.aph);
        serialInput.setText(Utils.getSerial());
        sourceSpinner = (Spinner) findViewById(R.id.z9t);
        // The same pattern as the item spinner: the serial from Utils stays in place until the
        // user picks a source.
        sourceSpinner.setSelection(0, false);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                serialInput.setText(String.valueOf(sourceSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchSpinner = (Spinner) findViewById(R.id.lmi);

        // Stored as a position: 1 selects the second item and turns logging on in LogManager and
        // TrackingManager. Any other value, for example 0 or 2, selects the first item and leaves
        // logging as it was.
        int switchValue = Utils.getLogSwitch();
        if (switchValue == 1) {
            switchSpinner.setSelection(1);
            // The builder also disables debug and crash reporting, but only getLogging() of the
            // built options is read here.
            Options.Builder builder = new Options.Builder();
            builder.disableDebug();
            builder.setLogging(true);
            builder.disableCrashReport();

            Options option = builder.build();
            if (option != null) {
                LogManager.getInstance().setLogcatEnabled(option.getLogging());
            }
            TrackingManager.getInstance().setLogEnabled(option.getLogging());
        } else {
            switchSpinner.setSelection(0);
        }

        ((View) findViewById(R.id.j1_)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save writes every field, even unchanged ones. Spinner values are saved as item
                // text, so the first item's text must equal the string that the load code compares
                // against; otherwise the next launch shows position 1.
                Utils.setDeviceId(deviceIdInput.getText().toString());
                Utils.setToken(tokenInput.getText().toString());
                Utils.setOrientation(orientationSpinner.getSelectedItem().toString());
                Utils.setMode(modeSpinner.getSelectedItem().toString());
                Utils.setVersion(versionInput.getText().toString());
                Utils.setPair(pairSpinner.getSelectedItem().toString());
                Utils.setRegion(regionSpinner.getSelectedItem().toString());
                Utils.setStorage(storageSpinner.getSelectedItem().toString());
                Utils.setIdentifier(identifierInput.getText().toString());
                Utils.setSerial(serialInput.getText().toString());
                // The log switch is saved as a position, which matches the == 1 check at load
                // time.
                Utils.setLogSwitch(switchSpinner.getSelectedItemPosition());
                // The toast is shown unconditionally after the setters return; nothing checks that
                // the values took effect.
                Toast.makeText(DeviceInfoActivity.this, StringDecoder.decryptString(new byte[]{}, 80), Toast.LENGTH_SHORT).show();
            }
        });
        ((View) findViewById(R.id.wcl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; the saved values stay in Utils.
                finish();
            }
        });
        hashInput = (EditText) findViewById(R.id.wia);
        resultView = (TextView) findViewById(R.id.qwy);
        ((View) findViewById(R.id.nvz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns a null lookup result into the text "null" instead of
                // throwing.
                resultView.setText("" + ConfigReader.getInstance().getValue(hashInput.getText().toString()));
            }
        });
        ((TextView) findViewById(R.id.dnn)).setText(Utils.getAppLabel());
        ((TextView) findViewById(R.id.q7a)).setText(Utils.getPackageId());
        ((TextView) findViewById(R.id.zi9)).setText(Utils.getVersionName());
        ((TextView) findViewById(R.id.ar6)).setText(Utils.getVersionCode());
        ((TextView) findViewById(R.id.w5_)).setText(Utils.getChannel());
        ((TextView) findViewById(R.id.b_)).setText(Utils.getSdkVersion());
        ((TextView) findViewById(R.id.w0a)).setText(Utils.getDeviceModel());
        ((TextView) findViewById(R.id.nkn)).setText(Utils.getOsVersion());
        ((TextView) findViewById(R.id.yan)).setText(Utils.getScreenWidth()
                + StringDecryptKt.decryptString(new byte[]{}, 210)
                + Utils.getScreenHeight());
        ((TextView) findViewById(R.id.mi0)).setText(Utils.getProperty(StringDecryptKt.decryptString(new byte[]{}, 79),
                StringDecryptKt.decryptString(new byte[]{}, 30)));
        ((TextView) findViewById(R.id.n7t)).setText("" + TrackingManager.getInstance().getConfig());
        ((TextView) findViewById(R.id.ri8)).setText("" + TrackingManager.getInstance().getUserInfo());
        ((TextView) findViewById(R.id.wv5)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 236)));
        ((TextView) findViewById(R.id.l3h)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 253)));
        ((TextView) findViewById(R.id.kmd)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 61)));
        ((TextView) findViewById(R.id.uwa)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 89)));
        ((TextView) findViewById(R.id.t0)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 141)));
        ((TextView) findViewById(R.id.cz7)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 92)));
        ((TextView) findViewById(R.id.wa4)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 17)));
        ((TextView) findViewById(R.id.ad9)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 68)));
        ((TextView) findViewById(R.id.c0e)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 246)));
        ((TextView) findViewById(R.id.mz8)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 4)));
        ((TextView) findViewById(R.id.m0g)).setText("" + ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 115)));
        ((TextView) findViewById(R.id.w3j)).setText("" + ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 80)));
    }

}
