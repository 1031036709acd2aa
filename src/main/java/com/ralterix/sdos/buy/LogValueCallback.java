/*
 * Logs the value passed to a WebView ValueCallback. Mode 0 logs under SdosYyxqActivity's tag and
 * every other mode logs under MyWebviewActivity's tag.
 */
package com.ralterix.sdos.buy;

import android.util.Log;
import android.webkit.ValueCallback;

import com.ralterix.sdos.customwebview.mywebview.MyWebviewActivity;

 public final class LogValueCallback implements ValueCallback {
     public final int mode;

     public LogValueCallback(int mode) {
         this.mode = mode;
     }

     @Override
     public final void onReceiveValue(Object value) {

         switch (mode) {
             case 0:
                 // The cast throws ClassCastException if the value is not a String.
                 String result = (String) value;
                 Log.i(SdosYyxqActivity.getTag(), "onReceiveValue value=" + result);
                 break;
             default:
                 String mResult = (String) value;
                 Log.i(MyWebviewActivity.getLogTag(), "onReceiveValue value=" + mResult);
                 break;
         }
     }
 }
