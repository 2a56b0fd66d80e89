/*
 * Forwards easy-play widget events to a Bridge. Each method packs its arguments into a ValueSet
 * and calls the bridge with a type code from 144101 to 144105. The EasyPlayWidgetListener adapter
 * switches on the same codes. The bridge is set once in the constructor, so every method calls it
 * without a null check.
 */
package com.bytedance.sdk.openadsdk.ag.u.f.u;

import com.bykv.vk.openvk.api.proto.Bridge;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

import org.json.JSONObject;

public class f {
   private final Bridge u;

   public f(Bridge bridge) {
      // A null bridge is replaced by ValueSetBuilder.EMPTY_BRIDGE, so later calls never
      // dereference null.
      this.u = bridge != null ? bridge : ValueSetBuilder.EMPTY_BRIDGE;
   }

   public void f(JSONObject extraInfo) {
      ValueSetBuilder params = ValueSetBuilder.create(1);
      params.putObject(0, extraInfo);
      u.call(144103, params.build(), Void.class);
   }

   public void u(JSONObject info) {
      ValueSetBuilder params = ValueSetBuilder.create(1);
      params.putObject(0, info);
      u.call(144101, params.build(), Void.class);
   }

   public void z(JSONObject errorInfo) {
      ValueSetBuilder params = ValueSetBuilder.create(1);
      params.putObject(0, errorInfo);
      u.call(144104, params.build(), Void.class);
   }

   public void f() {
      ValueSetBuilder params = ValueSetBuilder.create(0);
      u.call(144105, params.build(), Void.class);
   }

   /**
    * This is the only method here that returns something: the bridge's reply to code 144102, typed
    * as JSONObject.
    */
   public JSONObject u() {
      ValueSetBuilder params = ValueSetBuilder.create(0);
      return u.call(144102, params.build(), JSONObject.class);
   }
}
