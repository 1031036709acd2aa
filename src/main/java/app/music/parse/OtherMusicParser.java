/*
 * Reads a whole input stream as UTF-8 JSON and builds one OtherMusicTab per element of a top-level
 * array, each with its own id, title, two descriptions, background image and music list. parseTabs
 * does the walk and uses the static parseId and parseString helpers to default missing or
 * unreadable fields to 0 or an empty string. The cancelled flag is read by parseTabs before each
 * tab and by postMessage before each send, and the handler is used only by postMessage.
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

import v5.MusicItem;
import v5.OtherMusicTab;

public final class OtherMusicParser {
    
    
    
    public String label;
/**
 * Receiver for postMessage; nothing is sent while it is null.
 */
public Handler handler;
/**
 * Once true, parseTabs returns null at the next tab and postMessage sends nothing.
 */
public boolean cancelled;
    
    /**
     * Parse JSON from input stream
     * @return List of OtherMusicTab objects, or null if parsing failed
     */
    public final ArrayList parseTabs(InputStream inputStream) {
        // Returned only after every tab parses; cancellation or any error gives null instead of a
        // partial list.
        ArrayList tabList = new ArrayList<>();
        
        try {
            // Read all data from input stream
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count;
            
            while ((count = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();
            byte[] data = byteArrayOutputStream.toByteArray();
            
            // Convert to string
            String jsonString = new String(data, "UTF-8");
            // Empty text or text not starting with '[' after trimming gives null; "[]" gives an
            // empty list.
            if (TextUtils.isEmpty(jsonString) || !jsonString.trim().startsWith("[")) {
                Log.e("GetOtherMusicJson", "无效的JSON格式");
                return null;
            }
            
            // Parse as array
            JSONArray tabArray = new JSONArray(jsonString);
            Log.d("GetOtherMusicJson", "开始解析JSON，共 " + tabArray.length() + " 个标签页");
            
            int tabIndex = 0;
            // Both loops advance their indices by hand at the end of the body, so each increment
            // must stay after its element is consumed or the loop never ends.
            while (tabIndex < tabArray.length()) {
                if (cancelled) {
                    Log.d("GetOtherMusicJson", "解析已被取消");
                    return null;
                }
                
                JSONObject tabJson = tabArray.getJSONObject(tabIndex);
                
                // 获取基本信息
                int tabId = parseId(tabJson);
                // The tab's display name is read from the title key, and descinfo is read
                // separately from desc.
                String tabName = parseString("title", tabJson);
                String tabDesc = parseString("desc", tabJson);
                String tabdescinfo = parseString("descinfo", tabJson);
                String tabBgImg = parseString("bgImg", tabJson);
                
                // 获取musicList
                ArrayList musicList = new ArrayList<>();
                // A missing or null musicList gives an empty list; a non-array value or non-object
                // element throws and fails the whole parse.
                if (tabJson.has("musicList") && !tabJson.isNull("musicList")) {
                    JSONArray musicArray = tabJson.getJSONArray("musicList");
                    int musicIndex = 0;
                    while (musicIndex < musicArray.length()) {
                        JSONObject musicObj = musicArray.getJSONObject(musicIndex);
                        int musicId = parseId(musicObj);
                        String title = parseString("title", musicObj);
                        String url = parseString("url", musicObj);
                        // An absent, null or unreadable isVip leaves the item non-VIP.
                        boolean isVip = false;
                        try {
                            if (musicObj.has("isVip") && !musicObj.isNull("isVip")) {
                                isVip = musicObj.getBoolean("isVip");
                            }
                        } catch (JSONException e) {
                            Log.w("GetOtherMusicJson", "获取boolean值失败: isVip", e);
                        }
                        
                        musicList.add(new MusicItem(musicId, title, url, isVip));
                        musicIndex++;
                    }
                }
                
                // 创建OtherMusicTab对象并添加到列表
                OtherMusicTab tab = new OtherMusicTab(tabdescinfo, tabId, tabName, tabDesc, tabBgImg, musicList);
                tabList.add(tab);
                
                tabIndex++;
                // tabIndex has already been incremented, so it is the 1-based count: after the
                // first of two tabs the log reads [1/2].
                Log.d("GetOtherMusicJson", "解析完成标签页 [" + tabIndex + "/" + tabArray.length() + "]: " + tabName + 
                    ", 音乐数: " + musicList.size());
            }
            
            Log.d("GetOtherMusicJson", "JSON解析完成，共 " + tabList.size() + " 个标签页");
            return tabList;
            
        } catch (JSONException e) {
            Log.e("GetOtherMusicJson", "JSON解析异常", e);
            return null;
        } catch (Exception e) {
            Log.e("GetOtherMusicJson", "解析过程异常", e);
            return null;
        }
    }
    
    /**
     * 安全获取 int 值，不存在时返回 0
     */
    public static int parseId(JSONObject json) {
        // Gives 0 when id is absent, JSON null or not readable as an int, logging only a warning.
        int value = 0;
        try {
            if (json.has("id") && !json.isNull("id")) {
                value = json.getInt("id");
            }
        } catch (JSONException e) {
            Log.w("GetOtherMusicJson", "获取int值失败: id", e);
        }
        return value;
    }

    /**
     * 安全获取String值，不存在时返回空字符串
     */
    public static String parseString(String key, JSONObject json) {
        // Gives an empty string when the key is absent, JSON null or unreadable, so callers never
        // get null from here.
        String value = "";
        try {
            if (json.has(key) && !json.isNull(key)) {
                value = json.getString(key);
            }
        } catch (JSONException e) {
            Log.w("GetOtherMusicJson", "获取String值失败: " + key, e);
        }
        return value;
    }
    
    /**
     * Post message to handler
     */
    public final void postMessage(int what, Object obj) {
        // Sends a pooled Message only while a handler is set and work is not cancelled.
        if (handler != null && !cancelled) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
}
