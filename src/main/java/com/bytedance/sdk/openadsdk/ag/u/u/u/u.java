/*
 * Adapts an AdInteractionListener to the Bridge interface for click and show events. call reads
 * the clicked View from slot 0 and wraps the ad's Bridge in an ns before invoking the listener.
 * The ad comes from slot 1 for clicks and slot 0 for show. It then runs the empty u hook and
 * returns null.
 */
package com.bytedance.sdk.openadsdk.ag.u.u.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.m.u.u.ns;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

public class u implements Bridge {
   private final TTNativeAd.AdInteractionListener f;
   private ValueSet u;

   public u(TTNativeAd.AdInteractionListener listener) {
      this.f = listener;
      this.u = ValueSetBuilder.EMPTY_VALUES;
   }

   @Override
   public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
      // A null listener makes every call a no-op that returns null and also skips the hook.
      if (f == null) {
         return null;
      } else {
         ns ad;
         View clickView;
         switch(type) {
         case 141101:
            clickView = valueSet.objectValue(0, View.class);
            // Each event builds a new ns around the bridge, so the same ad reaches the listener as
            // a distinct wrapper object every time.
            ad = new ns(valueSet.objectValue(1, Bridge.class));
            f.onAdClicked(clickView, ad);
            break;
         case 141102:
            clickView = valueSet.objectValue(0, View.class);
            ad = new ns(valueSet.objectValue(1, Bridge.class));
            f.onAdCreativeClick(clickView, ad);
            break;
         case 141103:
            ad = new ns(valueSet.objectValue(0, Bridge.class));
            // Without a break, 141103 flows only into the empty default case.
            f.onAdShow(ad);
         default:
            break;
         }

         u(type, valueSet, returnType);
         return null;
      }
   }

   @Override
   public ValueSet values() {
      return u;
   }

   /**
    * No-op extension point run after every dispatch while a listener is present.
    */
   public void u(int type, ValueSet valueSet, Class returnType) {
   }
}
