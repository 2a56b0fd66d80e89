/*
 * Adapts an ExpressRenderListener to the Bridge interface. Only type 142101 is acted on: it
 * unpacks the view, width, height and express flag from slots 0 to 3 and passes them to
 * onRenderSuccess. Any other code reaches only the overridable u hook, and call always returns
 * null.
 */
package com.bytedance.sdk.openadsdk.ag.u.u.u;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.bridge.api.proto.value.builder.ValueSetBuilder;

public class z implements Bridge {
   private final TTNativeAd.ExpressRenderListener f;
   private ValueSet u;

   public z(TTNativeAd.ExpressRenderListener listener) {
      this.f = listener;
      this.u = ValueSetBuilder.EMPTY_VALUES;
   }

   @Override
   public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
      // Without a listener, the hook is skipped as well.
      if (f == null) {
         return null;
      } else {
         if (type == 142101) {
            View view = valueSet.objectValue(0, View.class);
            // These read primitives, so the sender must have used putFloat and putBoolean at these
            // indexes.
            float width = valueSet.floatValue(1);
            float height = valueSet.floatValue(2);
            boolean isExpress = valueSet.booleanValue(3);
            this.f.onRenderSuccess(view, width, height, isExpress);
         }

         this.u(type, valueSet, returnType);
         return null;
      }
   }

   @Override
   public ValueSet values() {
      return this.u;
   }

   public void u(int type, ValueSet valueSet, Class returnType) {
   }
}
