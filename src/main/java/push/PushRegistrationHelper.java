/*
 * Turns register and unregister results into messages built by NotifyCacheUtils. On a register
 * result whose a_6 is 0, a matching entry in the static registrations map gets the new regId and
 * regSec, device id, version name and a valid flag. That entry is put into the AppInfoManager map
 * and saved as JSON in preferences under hybrid_app_info_ joined with the app id. Both paths end
 * in buildMessageFromFields with the command's code.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.c0_2;
import com.xiaomi.push.i0_2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.notify.helper.NotifyCacheUtils;
import logger.ErrorLog;

public abstract class PushRegistrationHelper {
    /**
     * Entries looked up by app id; a registration updates only an app id already present here.
     */
    public static final HashMap<String, AppInfo> registrations = new HashMap<>();

    static {
        new HashMap<>();
    }

    public static void register(Context context, c0_2 holder) {
        ArrayList<String> regIds = null;
        String appId = holder.g;
        // Only an a_6 of 0 updates stored app info; any other value still produces the message
        // below.
        if (holder.a_6 == 0L) {
            AppInfo appInfo = registrations.get(appId);
            if (appInfo != null) {
                String regId = holder.e;
                String regSec = holder.f;
                appInfo.regId = regId;
                appInfo.regSec = regSec;
                appInfo.devId = com.xiaomi.push.E_2.c(appInfo.context);
                appInfo.vName = com.xiaomi.push.C_2.q(appInfo.context, appInfo.context.getPackageName());
                appInfo.valid = true;
                AppInfoManager manager = AppInfoManager.getInstance(context);
                ((HashMap<Object, Object>) manager.appInfos).put(appId, appInfo);
                // Persist the updated app info as JSON
                String json;
                // If building the JSON throws, the error is logged and json stays null, and that
                // null is still passed to putString.
                try {
                    JSONObject object = new JSONObject();
                    object.put("appId", appInfo.appId);
                    object.put("appToken", appInfo.appToken);
                    object.put("regId", appInfo.regId);
                    object.put("regSec", appInfo.regSec);
                    object.put("devId", appInfo.devId);
                    object.put("vName", appInfo.vName);
                    object.put("valid", appInfo.valid);
                    object.put("paused", appInfo.paused);
                    object.put("envType", appInfo.envType);
                    object.put("regResource", appInfo.regResource);
                    json = object.toString();
                } catch (Throwable e) {
                    ErrorLog.log(e);
                    json = null;
                }
                String key = com.tencent.mm.opensdk.channel.a_2.r("hybrid_app_info_", appId);
                // commit writes synchronously, so the preference is saved before the register
                // message is built.
                AppInfoManager.getPreferences(manager.context).edit().putString(key, json).commit();
            }
        }

        // A null or empty regId leaves regIds null, so the message carries no id list.
        if (!TextUtils.isEmpty(holder.e)) {
            regIds = new ArrayList<>();
            regIds.add(holder.e);
        }

        NotifyCacheUtils.buildMessageFromFields(com.xiaomi.push.A_2.COMMAND_REGISTER.a, regIds, holder.a_6, holder.d, null, null);
    }

    public static void unregister(i0_2 info) {
        // Unregistering sends no id list and leaves stored app info as it is.
        NotifyCacheUtils.buildMessageFromFields(com.xiaomi.push.A_2.COMMAND_UNREGISTER.a, null, info.a, info.d, null, null);
    }
}
