/*
 * Holds one payload object in `value` and a `kind` code, and plays many unrelated roles depending
 * on how it was built: it can be a lazily created singleton, a wrapper for a class loader loaded
 * from an archive path, a handler owner for delayed in-app messages, a track or ID3 helper over a
 * sparse array or byte reader, a RecyclerView animation bridge, a dialog listener or a
 * window-insets listener. Each instance method casts `value` to the one type it needs, so the
 * constructor and kind must match the methods later called; a mismatch throws ClassCastException.
 * The static helpers share the in-memory list `NotifyCacheUtils.inAppCache` with its persisted
 * copy, and they lock on `NotifyCacheUtils.class` whenever they create or edit that list.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.u_2;
import androidx.appcompat.widget.S0_2;
import androidx.core.view.H;
import androidx.core.view.f0_2;
import androidx.core.view.n;
import androidx.core.view.r_2;
import androidx.core.view.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Z_2;
import androidx.recyclerview.widget.h_2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.fragmentx.SdosBuyEmFragment;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;

import dalvik.system.DexClassLoader;

import app.notify.helper.NotifyCacheUtils;

import compat.ContextColors;

import constants.UriConstants;

import delay.DelayUtils;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

import errors.DataException;
import errors.DecodeException;
import errors.FormatException;
import errors.ParserException;
import errors.ReadException;
import errors.StreamException;

import extractor.ExtractorStream;

import app.push3.InAppMessage;
import app.push3.PushHelper;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import notify.NotifySender;

import playback.PlaybackListener;

import provider.TrackOutput;

import webvtt.PushUtils;

import res.Colors;

import shared.ItemInfo;

import store.CacheStore;

import track.SampleTrack;

import util.AndroidUtil;
import util.ByteStreamReader;

public class ResourceHolder implements n, font.TrackProvider, DialogCancelListener, PlaybackListener, ConfirmDialogListener {
   /**
    * Read only by onConfirm (14 versus any other value) and by the int constructor (5, 19 or
    * default); all other methods ignore it.
    */
   public final int kind;
   /**
    * Filled by getInstance with double-checked locking; volatile so that the unsynchronized first
    * check sees a fully built object.
    */
   public static volatile ResourceHolder instance;
   /**
    * The single payload, typed by role: AudioAttributes, a focus request, SparseArray,
    * ByteStreamReader, ClassLoader, Context, List, handler, RecyclerView, dialog, fragment or
    * activity, depending on the constructor and caller.
    */
   public Object value;

   /**
    * The shared instance has kind 0 and a null value, so only methods that set `value` themselves,
    * such as getHandler, can be used on it directly.
    */
   public static ResourceHolder getInstance() {
      if(instance == null) {
         synchronized(ResourceHolder.class) {
            if(instance == null) {
               instance = new ResourceHolder(0, false);
            }
         }
      }

      return instance;
   }

   /**
    * Asks for a map over a command call, takes the archive path and two more strings from it, and
    * hands them to buildResource; any Throwable is logged, and then null is returned.
    */
   public static ResourceHolder loadResource(Context context) {
      try {
         Object e = command.CommandSender.sendCommand(context, "JPUSH", 64, (String)null, (Bundle)null, 2);
         PushHelper.logDebugRemote("LoadedResource", "load resouce:" + e);
         if(e != null && e instanceof Map) {
            Map map = (Map)e;
            String dexPath = (String)map.get("");
            PushHelper.logDebugRemote("LoadedResource", "jpush dex path:" + dexPath);
            // An empty or null path is treated as nothing to load and falls through to the failure
            // log and null.
            if(!TextUtils.isEmpty(dexPath)) {
               return buildResource(context, dexPath, (String)map.get(""), (String)map.get(""));
            }
         }
      } catch (Throwable t) {
         com.tencent.mm.opensdk.channel.a_2.v(t, new StringBuilder("l r failed:"), "LoadedResource");
      }

      PushHelper.logDebugRemote("LoadedResource", "load resource failed");
      return null;
   }

   /**
    * Builds a kind-6 holder whose value is a PushClassLoader for the archive; loadClassByName
    * later uses it. Reflection exceptions are thrown to the caller, and loadResource catches them.
    */
   public static ResourceHolder buildResource(Context context, String dexPath, String pkgName, String className) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
      PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(dexPath, 1);
      // getPackageArchiveInfo returns null when the file at dexPath cannot be parsed as a package,
      // so no loader is built.
      if(packageInfo == null) {
         PushHelper.logDebugRemote("LoadedResource", "info is null");
         return null;
      } else {
         PushHelper.logDebugRemote("LoadedResource", "pkg name:" + packageInfo.packageName);
         // addAssetPath is not public API, so it is looked up and invoked by reflection on a fresh
         // AssetManager.
         AssetManager assetManager = (AssetManager)AssetManager.class.newInstance();
         AssetManager.class.getMethod("addAssetPath", new Class[]{String.class}).invoke(assetManager, new Object[]{dexPath});
         DisplayMetrics dm = context.getResources().getDisplayMetrics();
         Configuration config = context.getResources().getConfiguration();
         new Resources(assetManager, dm, config);
         ResourceHolder holder = new ResourceHolder(6, false);
         ClassLoader parent = context.getClassLoader();
         ClassLoader classLoader = DexClassLoader.class.getClassLoader();
         // The loader is created over the loader that defined DexClassLoader, and the app's own
         // loader is then stored in its `parent` field.
         loader.PushClassLoader cl = new loader.PushClassLoader(dexPath, pkgName, className, classLoader);
         cl.parent = parent;
         Log.d("PushDexClassLoader", "init jpush cl...");
         holder.value = cl;
         PushHelper.logDebugRemote("LoadedResource", "build resource:" + dexPath);
         return holder;
      }
   }

   /**
    * Makes sure the in-memory cache exists (loading the persisted list on first use), then hands
    * at most one polled message to a NotifyInAppTask; each call drains a single entry.
    */
   public static void flushNotifyCache(Context context) {
      int size;
      synchronized(NotifyCacheUtils.class) {
         if(NotifyCacheUtils.inAppCache == null) {
            NotifyCacheUtils.inAppCache = new LinkedList();
            ArrayList cacheList = NotifyCacheUtils.loadInAppObjects(context);
            if(cacheList != null && !cacheList.isEmpty()) {
               NotifyCacheUtils.inAppCache.addAll(cacheList);
            }
         }

         // The size is read under the lock, but polling happens after it is released, so the poll
         // may still find nothing; the null check below covers that.
         size = NotifyCacheUtils.inAppCache.size();
      }

      if(size <= 0) {
         PushHelper.logDebugRemote("NotifyInAppConnect", "no notify inapp cache to deal");
         return;
      }

      InAppMessage cacheMsg = NotifyCacheUtils.pollInAppMessage(context);
      if(cacheMsg != null) {
         PushHelper.logDebugRemote("NotifyInAppConnect", "start to deal cache notify inapp message");
         CacheStore.execute(context, "NotifyInAppConnect", new notify.NotifyInAppTask(context, cacheMsg));
      }
   }

   /**
    * Takes a comma-separated id list. An id found in the cache is removed from memory and from the
    * persisted copy, then reported with action 1602. An id not found is broadcast as a cancel
    * intent so that a message already shown can be withdrawn.
    */
   public static void cancelNotifyInApp(Context context, String cancelIds) {
      app.inapp.NotifyInAppManager.getInstance().getClass();
      if(context != null && !TextUtils.isEmpty(cancelIds)) {
         String[] ids = cancelIds.split(",");

         for(int idx = 0; idx < ids.length; ++idx) {
            String msgId = ids[idx];
            if(!TextUtils.isEmpty(msgId)) {
               boolean deleted = false;
               synchronized(NotifyCacheUtils.class) {
                  try {
                     // Index of the match in the in-memory list; the same index is removed from
                     // the persisted list, which relies on both lists keeping the same order.
                     int deletePos = -1;
                     ArrayList cacheMsgList = null;
                     // True when this call itself loaded the persisted list, so that list can be
                     // reused below instead of being read a second time.
                     boolean cacheObjs = false;
                     if(NotifyCacheUtils.inAppCache == null) {
                        NotifyCacheUtils.inAppCache = new LinkedList();
                        cacheMsgList = NotifyCacheUtils.loadInAppObjects(context);
                        if(cacheMsgList != null && !cacheMsgList.isEmpty()) {
                           NotifyCacheUtils.inAppCache.addAll(cacheMsgList);
                        }

                        cacheObjs = true;
                     }

                     int cacheId;
                     if(NotifyCacheUtils.inAppCache.size() > 0) {
                        for(cacheId = 0; cacheId < NotifyCacheUtils.inAppCache.size(); ++cacheId) {
                           InAppMessage message = (InAppMessage)NotifyCacheUtils.inAppCache.get(cacheId);
                           if(message != null && message.msgId.equals(msgId)) {
                              NotifyCacheUtils.inAppCache.remove(cacheId);
                              PushHelper.logDebugRemote("NotifyInAppCacheUtil", "cancel notify in app, delete from cache msgId: " + msgId);
                              deletePos = cacheId;
                              break;
                           }
                        }

                        if(deletePos >= 0) {
                           // If the removal emptied the memory list, the whole cache file is
                           // cleared rather than rewritten.
                           if(NotifyCacheUtils.inAppCache.size() == 0) {
                              NotifyCacheUtils.clearInAppCacheFile(context);
                           } else {
                              if(!cacheObjs) {
                                 cacheMsgList = NotifyCacheUtils.loadInAppObjects(context);
                              }

                              // The persisted list must be at least deletePos + 1 long; if it is
                              // shorter, the file is left unchanged, but the id still counts as
                              // deleted.
                              if(cacheMsgList != null && cacheMsgList.size() >= deletePos + 1) {
                                 cacheMsgList.remove(deletePos);
                                 if(cacheMsgList.size() > 0) {
                                    NotifyCacheUtils.saveInAppObjects(context, cacheMsgList);
                                 } else {
                                    NotifyCacheUtils.clearInAppCacheFile(context);
                                 }
                              }
                           }
                           deleted = true;
                        }
                     }
                  } catch (Throwable t) {
                     // Any Throwable leaves `deleted` false, so that id goes on to the cancel
                     // broadcast instead of the report.
                     PushHelper.logQueueWarnRemote("NotifyInAppCacheUtil", "get notify inapp message failed, " + t.getMessage());
                  }
               }

               // a message still waiting in the cache is only reported; otherwise a cancel is broadcast
               if(deleted) {
                  // With exactly two ids, the report always carries the second one: for "a,b",
                  // finding either "a" or "b" reports "b".
                  if(ids.length == 2) {
                     msgId = ids[1];
                  }

                  PushUtils.reportActionResult(1602, context, msgId, (Bundle)null);
                  continue;
               }

               // The broadcast message carries only the id; no other fields are set.
               InAppMessage message = new InAppMessage();
               message.msgId = msgId;
               NotifySender.send(context, "cn.jpush.android.intent.NOTIFY_INAPP_MESSAGE_CANCEL", message, (String)null);
            }
         }
      } else {
         PushHelper.logQueueWarnRemote("NotifyInAppManager", "[cancelNotifyInApp] unexpected param is null, cancelIds: " + cancelIds);
      }
   }

   /**
    * Sends the message content, or an empty string when the message is null, under the given
    * method name through command 3.
    */
   public static void reportNotifyContent(Context context, String method, InAppMessage notifyMessage) {
      if(context != null) {
         Bundle bundle = new Bundle();
         bundle.putString("content", notifyMessage != null?notifyMessage.getContent():"");
         command.CommandSender.sendCommand(context, "JPUSH", 3, method, bundle);
      }
   }

   /**
    * Does nothing unless both the context and the message are non-null.
    */
   public static void processNotifyMessage(Context context, InAppMessage notifyMessage) {
      if(context != null && notifyMessage != null) {
         PushHelper.logDebugRemote("NotifyInAppConnect", "start to process notify message");
         display.NotifyDisplayer.display(context, notifyMessage);
      }
   }

   /**
    * Skips two bytes, then takes the profile from the top seven bits of the next byte, and the
    * level from that byte's low bit (as bit 5) joined with the top five bits of the following
    * byte. Example: bytes 0x09, 0x18 give profile 4 and level 32 + 3 = 35, so the string ends
    * ".04.35". Only profiles 4, 5, 7, 8 and 9 are accepted; any other gives null.
    */
   public static ResourceHolder parseVersion(ByteStreamReader data) {
      data.skipBytes(2);
      int b1 = data.readUnsignedByte();
      int profile = b1 >> 1;
      int level = (data.readUnsignedByte() >> 3 & 31) | (b1 & 1) << 5;
      String profileString;
      if(profile != 4 && profile != 5 && profile != 7) {
         if(profile == 8) {
            profileString = "";
         } else {
            if(profile != 9) {
               return null;
            }
            profileString = "";
         }
      } else {
         profileString = "";
      }

      // Accepted profiles are single digits, so ".0" + profile always gives two digits; levels
      // under 10 get a leading zero too, so level 5 becomes ".05".
      String codecs = profileString + ".0" + profile + (level >= 10?".":".0") + level;
      return new ResourceHolder(codecs, 21);
   }

   /**
    * A single fixed entry: no time maps to an index, index times are 0, getSize reports 1, and
    * getSegmentsAt returns the whole `value` list for any position.
    */
   @Override
   public int indexOfTime(long timeUs) {
      return -1;
   }

   @Override
   public long getTimeUs(int index) {
      return 0L;
   }

   /**
    * Needs a Context in `value`. Type 0 queries the base URI, types 1 and 2 append `id` to it, and
    * other types leave the URI null. The "value" column of the first row is returned; null is
    * returned when there is no row, no cursor or an exception.
    */
   public String queryVivoId(int type, String id) {
      String result = null;

      try {
         Uri uri = null;
         switch(type) {
         case 0:
            uri = Uri.parse(app.device.info.DeviceInfoHelper.decryptAes("", UriConstants.baseUri));
            break;
         case 1:
            uri = Uri.parse(app.device.info.DeviceInfoHelper.decryptAes("", UriConstants.baseUri) + id);
            break;
         case 2:
            uri = Uri.parse(app.device.info.DeviceInfoHelper.decryptAes("", UriConstants.baseUri) + id);
         }

         // Here `value` must be a Context; another payload type throws ClassCastException, which
         // the catch below logs before null is returned.
         Cursor cursor = ((Context)this.value).getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
         if(cursor != null) {
            if(cursor.moveToNext()) {
               result = cursor.getString(cursor.getColumnIndex("value"));
            }

            cursor.close();
         } else {
            android.support.v4.media.session.b_2.f("VivoDB", "return cursor is null,return");
         }
      } catch (Exception e) {
         android.support.v4.media.session.b_2.q("VivoDB", "get id error: " + e.getMessage());
      }

      return result;
   }

   @Override
   public List getSegmentsAt(long playbackPositionUs) {
      return (List)this.value;
   }

   public TrackOutput getFirstTrack(int id) {
      return null;
   }

   public TrackOutput getSecondTrack(int id) {
      return null;
   }

   @Override
   public int getSize() {
      return 1;
   }

   /**
    * Synchronized, so concurrent callers share one handler on the main looper. If the first
    * creation throws, it is logged and tried once more; a second failure is swallowed, and null is
    * returned.
    */
   public synchronized PushMessageHandler getHandler() {
      if(((PushMessageHandler)this.value) == null) {
         try {
            this.value = new PushMessageHandler(Looper.getMainLooper(), 0);
         } catch (Throwable e1) {
            PushHelper.logQueueWarnRemote("NotifyInAppConnect", "build handle failed, " + e1.getMessage());

            try {
               this.value = new PushMessageHandler(Looper.getMainLooper(), 0);
            } catch (Throwable e2) {
            }
         }
      }

      return (PushMessageHandler)this.value;
   }

   /**
    * Needs the ClassLoader stored by buildResource; a missing class is logged and gives null
    * instead of an exception.
    */
   public Class loadClassByName(String name) {
      Class loadedClass = null;

      try {
         loadedClass = ((ClassLoader)this.value).loadClass(name);
      } catch (ClassNotFoundException e) {
         PushHelper.logQueueWarn("LoadedResource", "[getClass] failed:" + e.getMessage());
      }

      return loadedClass;
   }

   /**
    * Needs the SparseArray made by the kind-19 constructor. With allowNew, a missing entry is
    * created from resetTimeUs and returned. Without it, null is returned both for a missing entry
    * and for one whose sampleTime is still Long.MIN_VALUE, which marks a track with no sample time
    * set yet.
    */
   public SampleTrack getTrackBundle(int index, long resetTimeUs, boolean allowNew) {
      SampleTrack sampleTimeSamplePair = (SampleTrack)((SparseArray)this.value).get(index);
      if(allowNew && sampleTimeSamplePair == null) {
         sampleTimeSamplePair = new SampleTrack(resetTimeUs);
         ((SparseArray)this.value).put(index, sampleTimeSamplePair);
      }

      return !allowNew && (sampleTimeSamplePair == null || sampleTimeSamplePair.sampleTime == Long.MIN_VALUE)?null:sampleTimeSamplePair;
   }

   /**
    * Always reports the command as unhandled.
    */
   public boolean handleCommand(int action, int arg, Bundle arguments) {
      return false;
   }

   /**
    * Reads consecutive ID3 tags from the start of the input, decodes only the first and skips any
    * later ones, then leaves the input just past them all. Example: two tags with 100 and 50 frame
    * bytes give 110 + 60 = 170 peeked bytes to skip at the end.
    */
   public Metadata readId3Metadata(ExtractorStream input, shared.Id3Input id3FramePredicate) throws EOFException, InterruptedIOException, ParserException, FormatException, DataException, ReadException, StreamException, DecodeException {
      Metadata metadata = null;
      int peekedId3Bytes = 0;

      // Needs a reader with at least 10 bytes of backing data, as the default branch of the int
      // constructor provides.
      ByteStreamReader id3Header = (ByteStreamReader)this.value;
      while(true) {
         try {
            input.readFully(id3Header.data, 0, 10, false);
         } catch (EOFException e) {
            // Running out of input while reading a header simply ends the scan; the metadata found
            // so far is kept.
            break;
         }

         id3Header.setPosition(0);
         // 4801587 is the "ID3" tag marker
         if(id3Header.readUnsignedInt24() != 4801587) {
            break;
         }

         // Moves past the two version bytes and the flags byte, leaving the four-byte synchsafe
         // size.
         id3Header.skipBytes(3);
         // Synchsafe sizes use 7 bits per byte; the 10-byte header is not included, so it is added
         // to get the full tag length.
         int framesLength = id3Header.readSynchSafeInt();
         int tagLength = framesLength + 10;
         if(metadata == null) {
            byte[] tagData = new byte[tagLength];
            // The already-read header is copied to the front so the decoder gets the complete tag
            // bytes.
            System.arraycopy(id3Header.data, 0, tagData, 0, 10);
            input.readFully(tagData, 10, framesLength, false);
            metadata = (new id3.Id3Decoder(id3FramePredicate)).decode(tagLength, tagData);
         } else {
            input.skipFully(framesLength, false);
         }

         peekedId3Bytes += tagLength;
      }

      // The scan read past the tags, so the position is reset to 0 and then the total length of
      // all tags is skipped.
      input.position = 0;
      input.skipFully(peekedId3Bytes, false);
      return metadata;
   }

   /**
    * Posts an action to the main-thread handler with the message content in the bundle. Actions
    * 1002 and 1003 first drop any pending 1002, so only the latest delayed message stays queued.
    * Only 1002 gets a delay: delaySeconds × 1000 ms passed through DelayUtils.computeDelay, or 0
    * when the message is null. Failures are logged, not thrown.
    */
   public void sendToHandler(Context context, InAppMessage notifyMessage, int action) {
      try {
         if(action == 1003 || action == 1002) {
            if(this.getHandler().hasMessages(1002)) {
               PushHelper.logDebugRemote("NotifyInAppConnect", "sendToDelayHandler remove delaying message");
               this.getHandler().removeMessages(1002);
            }
         }

         long e = 0L;
         if(action == 1002) {
            e = DelayUtils.computeDelay(notifyMessage == null?0L:notifyMessage.delaySeconds * 1000L, context);
         }

         Bundle bundle = new Bundle();
         bundle.putString("n_content", notifyMessage != null?notifyMessage.getContent():"");
         Message msg = new Message();
         msg.what = action;
         // The same delay is also carried in arg1 so the receiver can read it.
         msg.arg1 = (int)e;
         msg.setData(bundle);
         this.getHandler().sendMessageDelayed(msg, e);
         PushHelper.logDebug("NotifyInAppConnect", "notify inapp send to handler succeed, delayTime: " + e + ", what: " + action);
      } catch (Throwable t) {
         com.tencent.mm.opensdk.channel.a_2.w(t, new StringBuilder("sendToMainHandler failed, "), "NotifyInAppConnect");
      }
   }

   /**
    * Kind 14 treats `value` as the purchase fragment: it closes its tip dialog, builds the order
    * extras and opens SdosQrddActivity. Any other kind treats `value` as
    * SdosOtherBrideLorActivity: it closes that dialog and opens MusicVipListActivity.
    */
   @Override
   public void onConfirm() {
      switch(this.kind) {
      case 14:
         SdosBuyEmFragment buyEmFragment = (SdosBuyEmFragment)this.value;
         SdosBuyEmFragment.readCheckTipDialog(buyEmFragment).dismiss();
         Intent intent = new Intent();
         if("0".equals(SdosBuyEmFragment.readType(buyEmFragment))) {
            // For type "0" the price extra is the BigDecimal product of price and memberValid,
            // made into a string by concatenation.
            intent.putExtra("price", "" + (new BigDecimal(SdosBuyEmFragment.readOlbean(buyEmFragment).getPrice())).multiply(new BigDecimal(SdosBuyEmFragment.readOlbean(buyEmFragment).getMemberValid())));
         } else {
            if("1".equals(SdosBuyEmFragment.readType(buyEmFragment))) {
               intent.putExtra("price", SdosBuyEmFragment.readOlbean(buyEmFragment).getPrice());
            } else {
               // Types "1" and "2" both pass the price as is; any other type sends no price extra.
               if("2".equals(SdosBuyEmFragment.readType(buyEmFragment))) {
                  intent.putExtra("price", SdosBuyEmFragment.readOlbean(buyEmFragment).getPrice());
               }

            }
         }

         intent.putExtra("", SdosBuyEmFragment.readOlbean(buyEmFragment).getId());
         intent.putExtra("style", SdosBuyEmFragment.readOlbean(buyEmFragment).getStyle());
         intent.putExtra("name", SdosBuyEmFragment.readOlbean(buyEmFragment).getName());
         intent.putExtra("type", SdosBuyEmFragment.readType(buyEmFragment));
         intent.setClass(SdosBuyEmFragment.readActivity(buyEmFragment), SdosQrddActivity.class);
         buyEmFragment.startActivity(intent);
         break;
      default:
         SdosOtherBrideLorActivity otherBrideLorActivity = (SdosOtherBrideLorActivity)this.value;
         SdosOtherBrideLorActivity.readDialog(otherBrideLorActivity).dismiss();
         Intent intent_ = new Intent();
         intent_.setClass(otherBrideLorActivity, MusicVipListActivity.class);
         otherBrideLorActivity.startActivity(intent_);
      }

   }

   /**
    * Needs the object held in `value`. Marks the pending callback in field w as cancelled, then
    * stores the typeface in field s and calls h() only when it differs from the one already
    * stored, so a repeat of the same typeface does nothing more.
    */
   @Override
   public void onTypefaceLoaded(Typeface typeface) {
      com.google.android.material.internal.b_2 textParameters = (com.google.android.material.internal.b_2)this.value;
      font.FontCallback callback = textParameters.w;
      if(callback != null) {
         callback.cancelled = true;
      }

      if(textParameters.s != typeface) {
         textParameters.s = typeface;
         textParameters.h();
      }

   }

   /**
    * Needs a ConfirmDialog in `value`; canceling just dismisses it.
    */
   @Override
   public void onCancel() {
      ((ConfirmDialog)this.value).dismiss();
   }

   /**
    * Needs a RecyclerView in `value`. With no pre-layout info, or with one whose left/top equal
    * the post-layout values, the item view is set to alpha 0 and queued in list i. Otherwise h
    * gets both positions and its result decides. Example: pre (0,0) and post (0,40) take the h
    * branch. When anything was queued or h returns true, U() is called.
    */
   public void animateAppearance(Z_2 itemHolder,
           ItemInfo preLayoutInfo, ItemInfo postLayoutInfo) {
      RecyclerView recyclerView = (RecyclerView) this.value;

      recyclerView.getClass();
      itemHolder.o(false);
      h_2 defaultItemAnimator = (h_2) recyclerView.M_3;
      boolean animateAppearance = false;
      if (preLayoutInfo != null) {
         boolean animateChange =
                 (preLayoutInfo.left != postLayoutInfo.left || preLayoutInfo.top != postLayoutInfo.top);

         if (!animateChange) {
            defaultItemAnimator.m(itemHolder);
            View view = itemHolder.a;
            view.setAlpha(0.0F);
            defaultItemAnimator.i.add(itemHolder);
            animateAppearance = true;
         } else {
            animateAppearance = defaultItemAnimator.h(itemHolder, preLayoutInfo.left,
                    preLayoutInfo.top, postLayoutInfo.left, postLayoutInfo.top);
         }
      } else {
         defaultItemAnimator.m(itemHolder);
         View view = itemHolder.a;
         view.setAlpha(0.0F);
         defaultItemAnimator.i.add(itemHolder);
         animateAppearance = true;
      }
      if (animateAppearance) {
         recyclerView.U();
      }
   }

   /**
    * Needs a RecyclerView in `value`. A missing post-layout info falls back to the view's current
    * left and top. If holder.i() is true or the position is unchanged, the holder is queued in
    * list h with no movement. Otherwise the view is laid out at the target first and h receives
    * the from and to coordinates; a true result calls U().
    */
   public void animateMove(Z_2 holder, ItemInfo preLayoutInfo,
           ItemInfo postLayoutInfo) {
      RecyclerView recyclerView = (RecyclerView) this.value;
      recyclerView.c.l(holder);
      recyclerView.f(holder);
      holder.o(false);

      h_2 defaultItemAnimator = (h_2) recyclerView.M_3;
      defaultItemAnimator.getClass();

      int fromX = preLayoutInfo.left;
      int fromY = preLayoutInfo.top;
      View view = holder.a;
      int toX =
              postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;

      int toY =
              postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;

      boolean animateMove = false;
      if (holder.i() || (fromX == toX && fromY == toY)) {
         defaultItemAnimator.m(holder);
         defaultItemAnimator.h.add(holder);
         animateMove = true;
      } else {
         // The view is placed at its final bounds before h is called, so h moves it from the old
         // coordinates to where it already sits.
         view.layout(toX, toY, toX + view.getWidth(),
                 toY + view.getHeight());
         animateMove = defaultItemAnimator.h(holder, fromX, fromY, toX, toY);
      }
      if (animateMove) {
         recyclerView.U();
      }
   }

   /**
    * Kind 1. Builds AudioAttributes from the config; the capture policy is applied only on API 29
    * or newer, and spatialization only on 32 or newer, checked through AndroidUtil.sdkInt.
    */
   public ResourceHolder(audio.AudioConfig config) {
      this.kind = 1;
      AudioAttributes.Builder builder =
              new AudioAttributes.Builder()
                      .setContentType(config.contentType)
                      .setFlags(config.flags)
                      .setUsage(config.usage);
      if (AndroidUtil.sdkInt >= 29) {
         audio.AudioApi29.apply(builder, config.allowedCapturePolicy);
      }
      if (AndroidUtil.sdkInt >= 32) {
         audio.AudioApi32.apply(builder, config.spatializationBehavior);
      }

      this.value = builder.build();
   }

   /**
    * The boolean is ignored and `value` stays null until a method such as getHandler sets it.
    */
   public ResourceHolder(int kind, boolean z) {
      this.kind = kind;
   }

   /**
    * Picks the payload from the kind: 5 gives a focus request chosen by API level, 19 gives the
    * SparseArray for getTrackBundle, and any other kind gives a 10-byte reader, the ID3 header
    * size that readId3Metadata reads into.
    */
   public ResourceHolder(int kind) {
      this.kind = kind;

      switch(kind) {
         case 5:
            if (Build.VERSION.SDK_INT >= 26) {
               this.value = new provider.FocusRequestApi26(this);
            } else {
               this.value = new provider.FocusRequestLegacy(this);
            }
            break;
         case 19:
            this.value = new SparseArray<SampleTrack>();
            break;
         default:
            this.value = new ByteStreamReader(10);
      }
   }

   public ResourceHolder(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Needs the u_2 object in `value`. While the view in field p is shown, it copies the content
    * insets into p's top, left and right margins, and creates or resizes the view in field w so
    * its height matches the top margin. The top inset passed on becomes 0 when field B is false
    * and w exists. The result is finally sent to H.j.
    */
   @Override
   public f0_2 l(View v, f0_2 insets) {
      boolean show = false;
      boolean isConsumed = false;
      int top = insets.d();
      u_2 appCompatDelegate = (u_2)this.value;
      int topInset = insets.d();
      if(appCompatDelegate.p != null && appCompatDelegate.p.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams actionBarTop = (ViewGroup.MarginLayoutParams)appCompatDelegate.p.getLayoutParams();
         boolean isFullscreen = false;
         if(appCompatDelegate.p.isShown()) {
            if(appCompatDelegate.W == null) {
               appCompatDelegate.W = new Rect();
               appCompatDelegate.X = new Rect();
            }

            Rect baseContentInset = appCompatDelegate.W;
            Rect localInsets = appCompatDelegate.X;
            baseContentInset.set(insets.b(), insets.d(), insets.c(), insets.a());
            ViewGroup content = appCompatDelegate.u;
            Method method = S0_2.a;
            if(method != null) {
               try {
                  // Fills localInsets and may change baseContentInset, whose top, left and right
                  // values become p's new margins; a failed invoke is only logged, and the raw
                  // insets are used.
                  method.invoke(content, new Object[]{baseContentInset, localInsets});
               } catch (Exception e) {
                  Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
               }
            }

            int newMargin = baseContentInset.top;
            int newLeft = baseContentInset.left;
            int newRight = baseContentInset.right;
            ViewGroup wrappedInsets = appCompatDelegate.u;
            WeakHashMap leftInset = H.a;
            f0_2 rootInsets;
            // Root insets are read differently before API 23; a null result makes the guard's side
            // margins 0.
            if(Build.VERSION.SDK_INT >= 23) {
               rootInsets = y_2.a(wrappedInsets);
            } else {
               rootInsets = androidx.core.view.x_2.j(wrappedInsets);
            }

            int guardLeft;
            if(rootInsets == null) {
               guardLeft = 0;
            } else {
               guardLeft = rootInsets.b();
            }

            int rightInset;
            if(rootInsets == null) {
               rightInset = 0;
            } else {
               rightInset = rootInsets.c();
            }

            boolean context = false;
            // `context` records whether any margin changed, so p's layout params are reapplied
            // only when needed.
            if(actionBarTop.topMargin != newMargin || actionBarTop.leftMargin != newLeft || actionBarTop.rightMargin != newRight) {
               actionBarTop.topMargin = newMargin;
               actionBarTop.leftMargin = newLeft;
               actionBarTop.rightMargin = newRight;
               context = true;
            }

            Context decorContext = appCompatDelegate.e_4;
            // w is created lazily, only once a positive top margin exists, and starts GONE; later
            // calls just update its height and side margins when they differ.
            if(newMargin > 0 && appCompatDelegate.w == null) {
               appCompatDelegate.w = new View(decorContext);
               appCompatDelegate.w.setVisibility(8);
               FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, actionBarTop.topMargin, 51);
               layoutParams.leftMargin = guardLeft;
               layoutParams.rightMargin = rightInset;
               appCompatDelegate.u.addView(appCompatDelegate.w, -1, layoutParams);
            } else {
               View typedValue = appCompatDelegate.w;
               if(typedValue != null) {
                  ViewGroup.MarginLayoutParams note = (ViewGroup.MarginLayoutParams)typedValue.getLayoutParams();
                  if(note.height != actionBarTop.topMargin || note.leftMargin != guardLeft || note.rightMargin != rightInset) {
                     note.height = actionBarTop.topMargin;
                     note.leftMargin = guardLeft;
                     note.rightMargin = rightInset;
                     appCompatDelegate.w.setLayoutParams(note);
                  }
               }
            }

            View typedValue_ = appCompatDelegate.w;
            if(typedValue_ != null) {
               isFullscreen = true;
            }

            if(isFullscreen && typedValue_.getVisibility() != 0) {
               View typedValue1 = appCompatDelegate.w;
               // While w is not visible, bit 8192 of r_2.g(w) chooses the light or the normal
               // guard color.
               if((r_2.g(typedValue1) & 8192) != 0) {
                  typedValue1.setBackgroundColor(ContextColors.getColor(decorContext, Colors.abc_decor_view_status_guard_light));
               } else {
                  typedValue1.setBackgroundColor(ContextColors.getColor(decorContext, Colors.abc_decor_view_status_guard));
               }
            }

            if(!appCompatDelegate.B && isFullscreen) {
               topInset = 0;
            }

            isConsumed = isFullscreen;
            show = context;
         } else if(actionBarTop.topMargin != 0) {
            actionBarTop.topMargin = 0;
            show = true;
         }

         if(show) {
            appCompatDelegate.p.setLayoutParams(actionBarTop);
         }
      }

      if(appCompatDelegate.w != null) {
         // w is made VISIBLE only when it exists on the shown-p path; otherwise it is GONE.
         appCompatDelegate.w.setVisibility(isConsumed ? 0 : 8);
      }

      // The insets are rebuilt only when the top value changed; the left, right and bottom values
      // are kept.
      if(top != topInset) {
         insets = insets.f(insets.b(), topInset, insets.c(), insets.a());
      }

      return H.j(v, insets);
   }
}
