/*
 * Describes one stored preference as a default value, a preference file name, a key name and two
 * flags, internal and multiProcess, which stay false unless a factory sets them. Each static
 * factory builds a new instance, so changing a returned key through setDefaultValue affects no
 * other caller. The runtime type of defaultValue (Integer, Long, String or Boolean) follows from
 * the literal each factory passes.
 */
package app.preference;

public final class PreferenceKey {
    /**
     * Boxed default whose runtime type is the only type hint the key carries; for example,
     * expire() holds a Long 0 while logEnable() holds an Integer 0.
     */
    public Object defaultValue;
    public String fileName;
    public String keyName;
    public boolean internal = false;
    public boolean multiProcess = false;

    public PreferenceKey(Object defaultValue, String fileName, String keyName) {
        this.fileName = fileName;
        this.keyName = keyName;
        this.defaultValue = defaultValue;
    }

    public static PreferenceKey cmdPrintLog() {
        PreferenceKey preferenceKey = new PreferenceKey(0, "internal_debug", "cmd_print_log");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey defaultReport(boolean https) {
        // The flag picks one of two key names in the same file: defaultReport(true) gives
        // "default_https_report" and false gives "default_http_report".
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jiguang.sdk.address", https ? "default_https_report" : "default_http_report");
        preferenceKey.internal = true;
        preferenceKey.multiProcess = true;
        return preferenceKey;
    }

    public static PreferenceKey deviceIdGenerated() {
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jpush.android.user.profile", "devcie_id_generated");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey expire() {
        PreferenceKey preferenceKey = new PreferenceKey(0L, "internal_debug", "expire");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey idc() {
        PreferenceKey preferenceKey = new PreferenceKey(-1, "cn.jiguang.sdk.user.profile", "idc");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey lastGoodConn(boolean ipv4) {
        // The key name gets a suffix, so lastGoodConn(true) yields "last_good_conn_V4" and false
        // yields "last_good_conn_V6", both in one file.
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jiguang.sdk.address", "last_good_conn".concat(ipv4 ? "_V4" : "_V6"));
        preferenceKey.multiProcess = true;
        return preferenceKey;
    }

    public static PreferenceKey lastGoodSisAddress(boolean ipv4) {
        // Same suffix rule as lastGoodConn, giving "last_good_sis_address_V4" or
        // "last_good_sis_address_V6".
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jiguang.sdk.address", "last_good_sis_address".concat(ipv4 ? "_V4" : "_V6"));
        preferenceKey.multiProcess = true;
        return preferenceKey;
    }

    public static PreferenceKey loginLocalTime() {
        // Unlike most factories here, loginLocalTime, loginServerTime and tcpClose leave both
        // flags false.
        return new PreferenceKey(-1L, "cn.jiguang.sdk.user.profile", "login_local_time");
    }

    public static PreferenceKey loginServerTime() {
        return new PreferenceKey(-1L, "cn.jiguang.sdk.user.profile", "login_server_time");
    }

    public static PreferenceKey logEnable() {
        PreferenceKey preferenceKey = new PreferenceKey(0, "internal_debug", "log_enable");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey rid() {
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jiguang.sdk.user.profile", "key_rid");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey ridTime() {
        PreferenceKey preferenceKey = new PreferenceKey(0L, "cn.jiguang.sdk.user.profile", "key_rid_time");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey sisReportHistory() {
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jpush.preferences.v2", "sis_report_history");
        preferenceKey.multiProcess = true;
        return preferenceKey;
    }

    public static PreferenceKey spState() {
        PreferenceKey preferenceKey = new PreferenceKey(-1, "cn.jiguang.sdk.share.profile", "sp_state");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    public static PreferenceKey tcpClose() {
        return new PreferenceKey(Boolean.FALSE, "cn.jpush.android.user.profile", "is_tcp_close");
    }

    public static PreferenceKey uid() {
        PreferenceKey preferenceKey = new PreferenceKey(0L, "cn.jiguang.sdk.user.profile", "key_uid");
        preferenceKey.internal = true;
        return preferenceKey;
    }

    /**
     * Besides defaultReport, this is the only factory that sets both internal and multiProcess.
     */
    public static PreferenceKey ww() {
        PreferenceKey preferenceKey = new PreferenceKey("", "cn.jiguang.sdk.user.profile", "key_ww");
        preferenceKey.internal = true;
        preferenceKey.multiProcess = true;
        return preferenceKey;
    }

    /**
     * Replaces the default on this instance only, with no type check against the previous default.
     */
    public final void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Leaves fileName, keyName and defaultValue null and both flags false.
     */
    public PreferenceKey() {}
}
