/*
 * Carries one state message, an integer type and a string payload, which BroadcastManager uses as
 * the ad key for routing.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import app.util.crypto.StringDecoder;
import app.util.crypto.ByteStringDecoder;

public class BroadcastMessage {

    public BroadcastMessage(int type, String payload){
        this.type = type;
        this.payload = payload;
    }

    public int type;

    public String payload;

    public int getType(){
        return type;
    }
    public String getPayload(){
        return this.payload;
    }

    /**
     * With a null intent, or missing extras, type is 0 and payload is null.
     */
    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            this.type = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 157), 0);
            this.payload = intent.getStringExtra(ByteStringDecoder.decryptString(new byte[]{}, 99));
        }
    }
}
