/*
 * Handles command 50203 by turning the command's string parameters into a VivoPayInfo and handing
 * it to the GameCenterManager singleton. doExec drives the flow: buildPayInfo reads each field by
 * key through getParam, first checking that one parameter equals a fixed expected value, and its
 * result goes straight to notifyPayInfo.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PayCallback extends Callback {

    public PayCallback() {
        // Passes 50203 to the Callback constructor, the one setup difference from StatusCallback,
        // which passes 50202.
        super(50203);
    }

    /**
     * Returns null unless the first parameter equals a fixed expected value; otherwise each field
     * comes from getParam, except one extended parameter whose value is a fixed string.
     */
    private VivoPayInfo buildPayInfo() {
        String productPrice = getParam(StringDecryptKt.decrypt(new byte[]{}, 142));
        String lgo = StringDecryptKt.decrypt(new byte[]{}, 152) + productPrice;
        LOG.d(StringDecryptKt.decrypt(new byte[]{}, 204), lgo);
        // Any value other than the expected one ends the build here with null, before a builder is
        // created.
        if (!TextUtils.equals(productPrice, StringDecryptKt.decrypt(new byte[]{}, 32))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecryptKt.decrypt(new byte[]{}, 41)))
                .setCpOrderNo(getParam(StringDecryptKt.decrypt(new byte[]{}, 127)))
                .setProductName(getParam(StringDecryptKt.decrypt(new byte[]{}, 157)))
                .setProductDesc(getParam(StringDecoder.decode(new byte[]{}, 48)))
                .setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 48)))
                .setVivoSignature(getParam(StringDecryptKt.decrypt(new byte[]{}, 241)))
                .setExtUid(getParam(StringDecryptKt.decrypt(new byte[]{}, 124)))
                .setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 167)))
                .setExpireTime(getParam(StringDecryptKt.decrypt(new byte[]{}, 107)));
        // Unlike the next extended parameter, this one's value is a fixed string rather than a
        // command parameter.
        builder.appendExtParams(StringDecoder.decode(new byte[]{}, 153),
                StringDecryptKt.decrypt(new byte[]{}, 120));
        builder.appendExtParams(StringDecoder.decode(new byte[]{}, 236),
                getParam(StringDecryptKt.decrypt(new byte[]{}, 69)));
        builder.setExtInfo(getParam(StringDecryptKt.decrypt(new byte[]{}, 118)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean success) {
        // The success flag is not consulted, and a null from buildPayInfo is passed on to
        // notifyPayInfo as is.
        VivoPayInfo payInfo = buildPayInfo();
        GameCenterManager.getInstance().notifyPayInfo(payInfo);
    }

}
