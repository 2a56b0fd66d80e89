/*
 * Adapts an EasyPlayWidgetListener to the Bridge interface. call switches on type codes 144101 to
 * 144105, reads a JSONObject from slot 0 when the event carries one, and invokes the matching
 * listener method. After dispatch it runs the empty u hook, which a subclass can override to
 * observe calls.
 */
package com.bytedance.sdk.openadsdk.ag.u.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

import org.json.JSONObject;

public class f implements Bridge {
   private final TTNativeAd.EasyPlayWidgetListener f;
   private ValueSet u;

   public f(TTNativeAd.EasyPlayWidgetListener listener) {
      this.f = listener;
      // values() returns this empty set, and nothing here replaces it.
      this.u = ValueSetBuilder.EMPTY_VALUES;
   }

   @Override
   public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
      // With no listener, every call returns null, including the interaction-area query.
      if (f == null) return null;

      switch(type) {
         case 144101:
            JSONObject info = valueSet.objectValue(0, JSONObject.class);
            f.onInfo(info);
            break;
         case 144102:
            // Returns the listener's value cast to T and skips the u hook. All other codes end by
            // returning null.
            return (T)f.getEstimatedInteractionArea();
         case 144103:
            JSONObject canRenderInfo = valueSet.objectValue(0, JSONObject.class);
            f.onCanRenderSuccess(canRenderInfo);
            break;
         case 144104:
            JSONObject errorInfo = valueSet.objectValue(0, JSONObject.class);
            f.onCanRenderFail(errorInfo);
            break;
         case 144105:
            f.onClose();
      }

      u(type, valueSet, returnType);
      return null;
   }

   @Override
   public ValueSet values() {
      return u;
   }

   /**
    * No-op extension point run after dispatch. Unknown codes still reach it.
    */
   public void u(int type, ValueSet valueSet, Class returnType) {
   }
}
