/*
 * Reads a whole input stream as UTF-8 JSON and turns a top-level array of tab objects into
 * MusicTab objects, each holding a card list and a music list. parseTabs does the walk and relies
 * on the static helpers parseId and parseString, which turn missing, null or unreadable fields
 * into 0 or an empty string instead of failing. The public cancelled flag is shared by parseTabs
 * and postMessage: once it is set, parsing stops at the next tab and no further messages reach the
 * handler.
 */
package app.music.parse;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v5.CardItem;
import v5.MusicItem;
import v5.MusicTab;

public final class MusicParser {
    
    
    
    public String label;
    /**
     * Receiver for postMessage; while it is null, postMessage sends nothing.
     */
    public Handler handler;
    /**
     * Set from outside to stop work; parseTabs reads it before each tab and postMessage reads it
     * before each send.
     */
    public boolean cancelled;
    
    // ==========================================
    // 解析方法
    // ==========================================
    
    /**
     * 从输入流解析JSON数据
     * @param inputStream 输入流
     * @return 解析后的标签页列表，失败时返回null
     */
    public final ArrayList parseTabs(InputStream inputStream) {
        // Gets one MusicTab per array element and is returned only when every tab has parsed, so
        // callers never receive a partial list.
        ArrayList tabList = new ArrayList<>();
        
        try {
            // 读取所有数据
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count;
            
            // Copies the stream in 2048-byte chunks until read returns -1 at end of stream.
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();
            byte[] data = byteArrayOutputStream.toByteArray();
            
            // 转换为字符串
            String jsonString = new String(data, "UTF-8");
            // Empty text, or text whose first non-blank character is not '[' (for example a
            // top-level object "{...}"), gives null before JSONArray is tried; the input "[]"
            // passes and yields an empty list, not null.
            if (TextUtils.isEmpty(jsonString) || !jsonString.trim().startsWith("[")) {
                Log.e("GetMusicJson", "无效的JSON格式");
                return null;
            }
            
            // 解析JSON数组
            JSONArray jsonArray = new JSONArray(jsonString);
            Log.d("GetMusicJson", "开始解析JSON，共 " + jsonArray.length() + " 个标签页");
            
            for (int tabIndex = 0; tabIndex < jsonArray.length(); tabIndex++) {
                // Checked only at the start of each tab, so a flag set mid-tab lets that tab
                // finish, and the next pass then drops every tab parsed so far by returning null.
                if (cancelled) {
                    Log.d("GetMusicJson", "解析已被取消");
                    return null;
                }
                
                JSONObject tabJson = jsonArray.getJSONObject(tabIndex);
                
                // 获取基本信息
                String tabName = parseString("tabName", tabJson);
                String intro = parseString("intro", tabJson);
                
                // 解析cardList
                ArrayList cardList = new ArrayList<>();
                // A missing or JSON-null cardList gives an empty card list; a cardList that is not
                // an array, or that holds a non-object element, throws JSONException and fails the
                // whole parse.
                if (tabJson.has("cardList") && !tabJson.isNull("cardList")) {
                    JSONArray cardArray = tabJson.getJSONArray("cardList");
                    for (int cardIndex = 0; cardIndex < cardArray.length(); cardIndex++) {
                        JSONObject cardJson = cardArray.getJSONObject(cardIndex);
                        // A card without a readable id gets 0, so several cards can share id 0.
                        int id = parseId(cardJson);
                        String title = parseString("title", cardJson);
                        String desc = parseString("desc", cardJson);
                        String bgImg = parseString("bgImg", cardJson);
                        String tag = parseString("tag", cardJson);
                        CardItem card = new CardItem();
                        card.id = id;
                        card.title = title;
                        card.desc = desc;
                        card.bgImg = bgImg;
                        card.tag = tag;
                        cardList.add(card);
                    }
                }
                
                // 解析musicList
                ArrayList musicList = new ArrayList<>();
                if (tabJson.has("musicList") && !tabJson.isNull("musicList")) {
                    JSONArray musicArray = tabJson.getJSONArray("musicList");
                    for (int musicIndex = 0; musicIndex < musicArray.length(); musicIndex++) {
                        JSONObject musicJson = musicArray.getJSONObject(musicIndex);
                        int musicId = parseId(musicJson);
                        String title = parseString("title", musicJson);
                        String url = parseString("url", musicJson);
                        
                        // An absent, null or non-boolean isVip leaves the item non-VIP instead of
                        // failing the tab.
                        boolean isVip = false;
                        try {
                            if (musicJson.has("isVip") && !musicJson.isNull("isVip")) {
                                isVip = musicJson.getBoolean("isVip");
                            }
                        } catch (JSONException e) {
                            Log.w("GetMusicJson", "获取boolean值失败: isVip", e);
                        }
                        
                        musicList.add(new MusicItem(musicId, title, url, isVip));
                    }
                }
                
                // 创建MusicTab对象并添加到列表
                MusicTab tab = new MusicTab(tabName, intro, cardList, musicList);
                tabList.add(tab);
                
                // tabIndex is zero-based, so the first of three tabs logs as [1/3].
                Log.d("GetMusicJson", "解析完成标签页 [" + (tabIndex + 1) + "/" + jsonArray.length() + "]: " + tabName + 
                    ", 卡片数: " + cardList.size() + ", 音乐数: " + musicList.size());
            }
            
            Log.d("GetMusicJson", "JSON解析完成，共 " + tabList.size() + " 个标签页");
            return tabList;
            
        } catch (JSONException e) {
            Log.e("GetMusicJson", "JSON解析异常", e);
            return null;
        } catch (Exception e) {
            Log.e("GetMusicJson", "解析过程异常", e);
            return null;
        }
    }
    
    /**
     * 安全获取 int 值，不存在时返回 0
     */
    public static int parseId(JSONObject json) {
        // Falls back to 0 when id is absent, JSON null or not readable as an int; the failure is
        // only logged.
        int value = 0;
        try {
            if (json.has("id") && !json.isNull("id")) {
                value = json.getInt("id");
            }
        } catch (JSONException e) {
            Log.w("GetMusicJson", "获取int值失败: id", e);
        }
        return value;
    }

    /**
     * 安全获取String值，不存在时返回空字符串
     */
    public static String parseString(String key, JSONObject json) {
        // Uses the same fallback pattern as parseId, with an empty string and the given key, so
        // callers never get null from here.
        String value = "";
        try {
            if (json.has(key) && !json.isNull(key)) {
                value = json.getString(key);
            }
        } catch (JSONException e) {
            Log.w("GetMusicJson", "获取String值失败: " + key, e);
        }
        return value;
    }
    
    /**
     * 发送消息到Handler
     */
    public final void postMessage(int what, Object obj) {
        // Message.obtain takes a Message from Android's pool; nothing is sent before a handler is
        // set or after cancellation.
        if (handler != null && !cancelled) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
}
