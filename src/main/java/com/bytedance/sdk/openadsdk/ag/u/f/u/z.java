/*
 * Reports a successful express render over a Bridge under code 142101, packing the view, width,
 * height and express flag into slots 0 to 3 in the order the ExpressRenderListener adapter reads
 * them.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

public class z {
   private final Bridge u;

   public z(Bridge bridge) {
      this.u = bridge != null ? bridge : ValueSetBuilder.EMPTY_BRIDGE;
   }

   public void u(View view, float width, float height, boolean isExpress) {
      ValueSetBuilder params = ValueSetBuilder.create(4);
      params.putObject(0, view);
      // Width and height go in as floats and the flag as a boolean, so the receiver must read them
      // with floatValue and booleanValue.
      params.putFloat(1, width);
      params.putFloat(2, height);
      params.putBoolean(3, isExpress);
      u.call(142101, params.build(), Void.class);
   }
}
