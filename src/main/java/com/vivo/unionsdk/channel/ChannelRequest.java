/*
 * Asks the server for the channel of a package, identified by an app key and package name, and
 * reduces the answer to a result code plus channel for a ChannelInfoLoader.ResultCallback. The
 * parser turns the JSON reply into a ChannelResponse, and the listener maps the outcome to a code.
 * The codes are 1 for recognized, 0 for success but not recognized, and -1 or -2 for failures.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class ChannelRequest {
   public static void requestChannelInfo(final String packageName, String appKey, final ChannelInfoLoader.ResultCallback callback) {
      final Map<String, String> params = new HashMap<>();
      params.put(StringDecryptKt.decryptString(new byte[]{}, 208), appKey);
      params.put(StringDecryptKt.decryptString(new byte[]{}, 46), packageName);
      DataLoadListener listener = new DataLoadListener() {
         @Override
         public void onDataLoadFailed(LoadError error) {
            // A load error with a non-zero code gives -2, while a null error or one with code 0
            // gives -1, so callers can tell the two failure kinds apart.
            if (error != null && error.getCode() != 0) {
               callback.onResult(-2, null);
            } else {
               callback.onResult(-1, null);
            }
         }

         @Override
         public void onDataLoadSucceeded(DataResponse response) {
            // The cast depends on the parser passed below, which builds a ChannelResponse.
            ChannelResponse channelResp = (ChannelResponse)response;
            if (channelResp.isSuccess()) {
               int result = channelResp.isRecognized() ? 1 : 0;
               callback.onResult(result, channelResp.getChannel());
            } else {
               // A reply that parsed but is not successful is reported as -2, the same code as a
               // coded load error, yet the parsed channel is still passed along.
               callback.onResult(-2, channelResp.getChannel());
            }
         }
      };
      Downloader.loadData(StringDecoder.decode(new byte[]{}, 96), params, listener, new DataParser() {
         @Override
         public DataResponse parseData(JSONObject response) {
            ChannelResponse channelResp = new ChannelResponse();
            int code = JsonParser.getInt(response, StringDecryptKt.decryptString(new byte[]{}, 248));
            channelResp.setCode(code);
            channelResp.setChannel(JsonParser.getString(response, StringDecoder.decode(new byte[]{}, 197)));
            Boolean success = JsonParser.getBoolean(response, StringDecryptKt.decryptString(new byte[]{}, 139));
            channelResp.setSuccess(success);
            return channelResp;
         }
      });
   }
}
