/*
 * Reads the app's channel value from its own installed package file on a worker thread and hands
 * it to a ChannelInfoCallback. readChannelAsync wraps the context, its package name and the
 * callback in a ChannelReadTask. The task finds the package file, picks a reader by the mode
 * ChannelReaderUtil reports, and calls back with either the channel or an empty string.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.auth2.InitManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ChannelReader {
   /**
    * The result does not come from this call. The task invokes the callback later, after this
    * method has returned.
    */
   public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
      ThreadUtils.runOnWorkerThread(new ChannelReader.ChannelReadTask(context, context.getPackageName(), callback));
   }

   public static class ChannelReadTask extends SafetyTask {
      private final Context context;
      private final ChannelInfoCallback callback;
      private final String packageName;

      public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
         this.context = context;
         this.packageName = packageName;
         this.callback = callback;
      }

      @Override
      public void doTask() {
         // With no callback there is nobody to receive a result, so the package file is not read
         // at all.
         if (this.callback == null) {
            return;
         }
         File file;
         try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            file = new File(appInfo.sourceDir);
            int mode = ChannelReaderUtil.getMode(file, packageName);
            ChannalInfo info;
            // This general read is the result only when the mode is neither 1 nor 2. Those two
            // modes replace it with the V1 or V2 reader's result.
            info = ChannelReaderUtil.readChannel(file, packageName);
            if (mode == 1) {
               info = V1ChannelReader.readChannel(file, packageName);
            } else if (mode == 2) {
               info = V2ChannelReader.readChannl(file, packageName);
            }
            // A failed read reports an empty string only while InitManager is enabled. Otherwise
            // execution falls through and reports whatever channel the failed info holds.
            if (!info.isRight() && InitManager.getInstance().isEnabled()) {
               if (info.mException != null) {
                  LOG.i(StringDecryptKt.decryptString(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 156), info.mException);
               } else {
                  LOG.i(StringDecoder.decode(new byte[]{}, 49), StringDecryptKt.decryptString(new byte[]{}, 103));
               }
               this.callback.onReadResult("");
               return;
            }
            String channel = info.getChannel();
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 192) + channel);
            this.callback.onReadResult(channel);
         } catch (Exception e) {
            LOG.e(StringDecryptKt.decryptString(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 250), e);
            this.callback.onReadResult("");
         }
      }
   }
}
