/*
 * Adapts the AnalyticsTracker callbacks to the Umeng SDK. init logs a message and initialises
 * AnalyticsReporter. The lifecycle callbacks and the two simpler event overloads do nothing, so
 * only the map-taking event overload reports anything. That overload maps the event id to an
 * action name and copies the pair into a typed parameter map. It then adds values from Utils,
 * passes the map through AnalyticsReporter.buildEventParams and sends one or two MobclickAgent
 * events. Both pay overloads forward their arguments unchanged to UMGameAgent.pay.
 */
package com.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.bridge.impl.AnalyticsReporter;
import app.assets.secure.Logger;
import app.analytics.AnalyticsTracker;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AnalyticsAgent extends AnalyticsTracker {

    private static final String tag = null;

    @Override
    public boolean init(Context context) {
        Logger.log( StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 196) );
        // Returns true once AnalyticsReporter.init has returned.
        AnalyticsReporter.init(context);
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    /**
     * Neither eventId nor pair may be null, because eventId.equals and pair.keySet are called on
     * them directly.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> pair) {
        // Stays empty when eventId matches none of the six ids below, which sends the event under
        // its raw id at the end.
        String action = "";
        if ( eventId.equals( StringDecryptKt.decryptString(new byte[]{}, 118))) {
            action = StringDecoder.decode(new byte[]{}, 134);
        } else if ( eventId.equals( StringDecoder.decode(new byte[]{}, 76))) {
            action = StringDecoder.decode(new byte[]{}, 29);
        } else if ( eventId.equals( StringDecryptKt.decryptString(new byte[]{}, 48))) {
            action = StringDecoder.decode(new byte[]{}, 90);
        } else if ( eventId.equals( StringDecoder.decode(new byte[]{}, 158))) {
            action = StringDecryptKt.decryptString(new byte[]{}, 147);
        } else if ( eventId.equals( StringDecoder.decode(new byte[]{}, 99))) {
            action = StringDecryptKt.decryptString(new byte[]{}, 232);
        } else if ( eventId.equals( StringDecryptKt.decryptString(new byte[]{}, 202))) {
            action = StringDecryptKt.decryptString(new byte[]{}, 159);
        }
        // Values are typed Object so that numeric strings can be stored as Integer.
        HashMap<String, Object> par = new HashMap<String, Object>();
        for ( String key : pair.keySet() ) {
            // This one key is left out of the parameter map entirely.
            if ( StringDecoder.decode(new byte[]{}, 198).equals(key) )
                continue;
            String value = pair.get(key);
            // For keys containing the given substring, a non-empty value such as "42" is stored as
            // Integer 42. A value like "4.2" throws NumberFormatException and is kept as a String.
            // Empty or null values fall through to the plain put below.
            if ( key.contains( StringDecryptKt.decryptString(new byte[]{}, 154)) && !TextUtils.isEmpty( value ) ) {
                try {
                    par.put( key, Integer.valueOf( value ) );
                } catch (Exception e) {
                    par.put( key, value );
                }
                continue;
            }
            par.put( key, value );
        }
        // These three entries are added unconditionally and overwrite any entry with the same key
        // copied from pair.
        par.put( StringDecoder.decode(new byte[]{}, 62), Utils.getPrimaryParam() );
        par.put( StringDecoder.decode(new byte[]{}, 65), Utils.getSecondaryParam() );
        par.put( StringDecoder.decode(new byte[]{}, 17), Utils.getTertiaryParam() );
        // The optional and extra values are added only when non-empty.
        if ( !TextUtils.isEmpty(Utils.getOptionalParam()) )
            par.put( StringDecryptKt.decryptString(new byte[]{}, 52), Utils.getOptionalParam() );
        if ( !TextUtils.isEmpty(Utils.getExtraParam()) )
            par.put( StringDecryptKt.decryptString(new byte[]{}, 134), Utils.getExtraParam() );
        Logger.log( StringDecryptKt.decryptString(new byte[]{}, 161), StringDecryptKt.decryptString(new byte[]{}, 202) + eventId + StringDecryptKt.decryptString(new byte[]{}, 220) + action + StringDecoder.decode(new byte[]{}, 248) + par );
        // Actual sending to analytics occurs here
        
        HashMap copy = AnalyticsReporter.buildEventParams( par );
        // With a recognised action, the event name is built from a prefix, a value from pair, a
        // separator and the action. A missing pair value is concatenated as "null".
        if ( action.length() > 0 ) {
            // These three ids also send an extra event before the one below.
            if ( eventId.equals( StringDecoder.decode(new byte[]{}, 228)) ||
                    eventId.equals( StringDecoder.decode(new byte[]{}, 154)) ||
                    eventId.equals( StringDecryptKt.decryptString(new byte[]{}, 252) )) {
                MobclickAgent.onEventObject( context, StringDecoder.decode(new byte[]{}, 247) + pair.get(StringDecoder.decode(new byte[]{}, 156)) + StringDecoder.decode(new byte[]{}, 43) + action, copy );
            }
            
            // Taken from pair, but replaced by a fixed string when the action contains the given
            // substring.
            String t = pair.get( StringDecryptKt.decryptString(new byte[]{}, 50) );
            if ( action.contains( StringDecoder.decode(new byte[]{}, 89) ) ) {
                t = StringDecoder.decode(new byte[]{}, 150);
            }
            // Sent for every recognised action, including those that already sent the extra event
            // above.
            MobclickAgent.onEventObject( context, StringDecryptKt.decryptString(new byte[]{}, 123) + pair.get(StringDecryptKt.decryptString(new byte[]{}, 121)) + StringDecryptKt.decryptString(new byte[]{}, 86) + t + StringDecryptKt.decryptString(new byte[]{}, 3) + action, copy );
        } else {
            // With no recognised action, the event is sent under its own id.
            MobclickAgent.onEventObject( context, eventId, copy );
        }

    }

    @Override
    public void pay(double cash, double price, int quantity) {
        UMGameAgent.pay( cash, price, quantity );
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay( cash, item, amount, price, source );
    }
}
