/*
 * Sends ad click and show events across a Bridge. Each method puts the view and ad at fixed slots
 * and calls code 141101, 141102 or 141103. The AdInteractionListener adapter maps these codes to
 * onAdClicked, onAdCreativeClick and onAdShow.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.f.f.p;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

public class u {
   private final Bridge u;

   public u(Bridge bridge) {
      this.u = bridge != null ? bridge : ValueSetBuilder.EMPTY_BRIDGE;
   }

   /**
    * Code 141102 is the creative click. The slot order, view then ad, must match the receiver's
    * reads at indexes 0 and 1.
    */
   public void f(View clickView, p ad) {
      ValueSetBuilder params = ValueSetBuilder.create(2);
      params.putObject(0, clickView);
      params.putObject(1, ad);
      u.call(141102, params.build(), Void.class);
   }

   public void u(View clickView, p ad) {
      ValueSetBuilder params = ValueSetBuilder.create(2);
      params.putObject(0, clickView);
      params.putObject(1, ad);
      u.call(141101, params.build(), Void.class);
   }

   /**
    * The show event carries only the ad, at slot 0.
    */
   public void u(p ad) {
      ValueSetBuilder params = ValueSetBuilder.create(1);
      params.putObject(0, ad);
      u.call(141103, params.build(), Void.class);
   }
}
