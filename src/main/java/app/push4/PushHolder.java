package app.push4;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.I0_2;
import androidx.core.view.H;
import androidx.core.view.f0_2;
import androidx.core.view.n;
import androidx.core.view.r_2;
import androidx.recyclerview.widget.I_2;
import androidx.recyclerview.widget.J_2;
import androidx.recyclerview.widget.l0;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.x_2;
import com.google.android.material.internal.y_2;
import com.google.android.material.navigation.NavigationView;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.pulldownlist.LoadingLayout;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.weblogic.QueryData;
import com.xiaomi.push.q_2;

import appinfo.AppUtils;
import app.command.ReporterCommand;
import config.DataConfigManager;
import crypto.CryptoUtils;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import app.dispatch.PushCommandTaskA;
import app.dispatch.PushCommandTaskB;
import equality.ObjectUtils;
import push.core.PushLog;
import menu.MenuCallback;
import menu.MenuModel;
import ui.pulltorefresh.ILoadingLayout;
import app.notify.helper.NotifyCacheUtils;
import sorting.SwitchComparator;
import store.DataStore;
import store.StoreConfig;
import util.ConstantsHolder;
import util.PhoneUtil;
import wifi.WifiEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type field decides what target holds and which interface methods may be called; calling a
 * method meant for another type fails with a ClassCastException on target.
 */
public final class PushHolder implements x_2, MenuCallback, I0_2, l0, ConfirmDialogListener, DialogCancelListener, ILoadingLayout, n {
    public static volatile PushHolder instance;
    public final int type;
    public Object target;

    public PushHolder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 13. A null uuid throws NullPointerException, and an unsupported scheme throws
     * UnsupportedSchemeException.
     */
    public PushHolder(UUID uuid) throws UnsupportedSchemeException {
        this.type = 13;
        this.target = new MediaDrm(Objects.requireNonNull(uuid));
    }

    /**
     * Type 14 always gets a new DataStore.
     */
    public PushHolder(StoreConfig storeConfig) {
        this.type = 14;
        this.target = new DataStore();
    }

    /**
     * Type 12 holds a StringBuilder, 16 a HashSet and 17 a CopyOnWriteArrayList. Any other type
     * leaves target null.
     */
    public PushHolder(int type) {
        this.type = type;
        if (type == 12) {
            this.target = new StringBuilder();
            return;
        }
        if (type == 16) {
            this.target = new HashSet();
        } else if (type == 17) {
            this.target = new CopyOnWriteArrayList();
        }
    }

    private final void clearMenuState(MenuModel menu) {
    }

    private final void updateMenuState(MenuModel menu) {
    }

    /**
     * Type 3, a non-hierarchical collection.
     */
    public static PushHolder createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new PushHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 3);
    }

    /**
     * Created lazily under the class lock. The singleton uses type 0 with a q_2 target.
     */
    public static synchronized PushHolder getInstance() {
        if (instance == null) {
            PushHolder pushHolder = new PushHolder(0);
            new SparseArray();
            pushHolder.target = new q_2();
            instance = pushHolder;
        }
        return instance;
    }

    @Override
    public void onDialogCancel() {
        switch (this.type) {
            case 8:
                ((ConfirmDialog) this.target).dismiss();
                return;
            default:
                BaseActivity baseActivity = (BaseActivity) this.target;
                BaseActivity.getShowExitDialog(baseActivity).dismiss();
                baseActivity.getSharedPreferences("sdosCache", 0).edit().remove("exittime").commit();
                return;
        }
    }

    @Override
    public f0_2 c(View view, f0_2 insets, y_2 relativePadding) {
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        int bottomInset = insets.a.f().d;
        bottomSheetBehavior.j = bottomInset;
        bottomSheetBehavior.J();
        return insets;
    }

    @Override
    public int f() {
        return ((I_2) this.target).C();
    }

    /**
     * Right edge plus decoration inset and right margin. For example, right 300, inset 8 and
     * margin 16 give 324.
     */
    @Override
    public int g(View view) {
        J_2 layoutParams = (J_2) view.getLayoutParams();
        I_2 layoutManager = (I_2) this.target;
        layoutManager.getClass();
        J_2 decoratedParams = (J_2) view.getLayoutParams();
        return view.getRight() + decoratedParams.b.right + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin + 0;
    }

    /**
     * Left edge minus decoration inset and left margin. For example, left 40, inset 8 and margin
     * 16 give 16.
     */
    @Override
    public int d(View view) {
        J_2 layoutParams = (J_2) view.getLayoutParams();
        I_2 layoutManager = (I_2) this.target;
        layoutManager.getClass();
        J_2 decoratedParams = (J_2) view.getLayoutParams();
        return (view.getLeft() - decoratedParams.b.left) - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
    }

    @Override
    public View e(int index) {
        I_2 layoutManager = (I_2) this.target;
        return layoutManager.u(index);
    }

    /**
     * Returns null when location collection is not allowed (reports -5) or wifi is off or
     * unavailable (reports -6). Otherwise the connected network always comes first. With limit 5
     * that is the connected entry plus at most 4 scan entries. With limit 1 only the connected
     * entry is returned, and with limit 0 or below every scan entry is added.
     */
    public ArrayList scanWifiInfo(int limit) {
        Context context = (Context) this.target;
        if (!AppUtils.canCollectLocation(context)) {
            NotifyCacheUtils.collectReportData(-5, context, "loc_info", "wifi");
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            NotifyCacheUtils.collectReportData(-6, context, "loc_info", "wifi");
            android.support.v4.media.session.b_2.q("JLocationWifi", "get wifiManager failed");
            return null;
        }
        ArrayList arrayList = new ArrayList();
        boolean canQuery = true;
        WifiEntry connectedEntry = new WifiEntry();
        connectedEntry.baseInfo = AppUtils.getBaseInfo(context);
        if (DataConfigManager.getInstance().isEnabled(1608)) {
            String ssid = PhoneUtil.getWifiSsid(context);
            // An empty or "<unknown ssid>" value is what the platform reports when the SSID is
            // hidden from the app. The fallback lookup below runs only on API 29 and above.
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
                if (Build.VERSION.SDK_INT < 29 || !DataConfigManager.getInstance().isEnabled(1608)) {
                    canQuery = false;
                }
                ssid = "";
                if (canQuery) {
                    // Without a wifi manager the SSID stays empty and nothing is logged.
                    boolean hasManager = true;
                    try {
                        WifiManager configManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                        if (configManager == null) {
                            hasManager = false;
                        } else {
                            ssid = PhoneUtil.getWifiSsid(context);
                            int networkId = PhoneUtil.getNetworkId(context);
                            // If several configured networks share the id, the last one wins. Any
                            // exception, including a null list, is swallowed and keeps whatever
                            // ssid was read before the throw.
                            for (WifiConfiguration wifiConfiguration : configManager.getConfiguredNetworks()) {
                                if (wifiConfiguration.networkId == networkId) {
                                    ssid = wifiConfiguration.SSID;
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    if (hasManager) {
                        android.support.v4.media.session.b_2.f("JLocationWifi", "ssid is " + ssid);
                        // Configured SSIDs are wrapped in double quotes, so these are stripped
                        // before formatting.
                        ssid = ssid.replace("\"", "");
                    }
                }
            }
            connectedEntry.ssid = ConstantsHolder.formatSsid(ssid);
        }
        String connectedSsid = connectedEntry.ssid;
        String ssidKey = CryptoUtils.buildKey("JLocation", "wifiSSID");
        // The SSID is saved even when empty. apply() writes asynchronously.
        CryptoUtils.getPreferences(context).edit().putString(ssidKey, connectedSsid).apply();
        String networkType = PhoneUtil.getNetworkType(context);
        if (!TextUtils.isEmpty(networkType) && "WIFI".equalsIgnoreCase(networkType)) {
            // The tag is set only when the active network type is WIFI.
            connectedEntry.tag = "connect";
        }
        connectedEntry.rssi = PhoneUtil.getWifiRssi(context);
        if (DataConfigManager.getInstance().isEnabled(1601)) {
            connectedEntry.bssid = PhoneUtil.getWifiBssid(context);
        }
        android.support.v4.media.session.b_2.f("JLocationWifi", "connectingWifi:" + connectedEntry.toString());
        arrayList.add(connectedEntry);
        // Below API 23 scan results need no runtime permission. Otherwise either coarse or fine
        // location is enough. Without it only the connected entry is returned.
        if (Build.VERSION.SDK_INT < 23 || PhoneUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION") || PhoneUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults == null || scanResults.size() == 0) {
                android.support.v4.media.session.b_2.q("JLocationWifi", "scan wifi list failed");
                return arrayList;
            }
            android.support.v4.media.session.b_2.f("JLocationWifi", "scan wifi list success:" + scanResults);
            // The loop walks a copy and removes from scanResults, so removal cannot disturb the
            // iteration. It drops the connected network itself (same SSID and BSSID), levels below
            // -200, and any result that shares both SSID and BSSID with another result.
            ArrayList snapshot = new ArrayList(scanResults);
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                ScanResult scanResult = (ScanResult) it.next();
                if ((connectedEntry.ssid.equals(ConstantsHolder.formatSsid(scanResult.SSID)) && connectedEntry.bssid.equals(scanResult.BSSID)) || scanResult.level < -200) {
                    scanResults.remove(scanResult);
                } else {
                    Iterator it2 = snapshot.iterator();
                    while (it2.hasNext()) {
                        ScanResult other = (ScanResult) it2.next();
                        if (other != scanResult && scanResult.SSID.equals(other.SSID) && scanResult.BSSID.equals(other.BSSID)) {
                            scanResults.remove(scanResult);
                        }
                    }
                }
            }
            snapshot.clear();
            // After this sort the entry at index 0 gets the "strongest" tag, so the comparator's
            // order decides which network that is.
            Collections.sort(scanResults, new SwitchComparator(6));
            for (int index = 0; index < scanResults.size(); index++) {
                if (index == limit - 1) {
                    return arrayList;
                }
                ScanResult result = (ScanResult) scanResults.get(index);
                String scanSsid = ConstantsHolder.formatSsid(result.SSID);
                WifiEntry scanEntry = new WifiEntry();
                scanEntry.baseInfo = AppUtils.getBaseInfo(context);
                scanEntry.ssid = scanSsid;
                scanEntry.tag = null;
                if (index == 0) {
                    scanEntry.tag = "strongest";
                }
                scanEntry.rssi = result.level;
                scanEntry.bssid = result.BSSID;
                arrayList.add(scanEntry);
            }
            return arrayList;
        }
        android.support.v4.media.session.b_2.q("JLocationWifi", "scan wifi list failed because has no Manifest.permission.LOCATION");
        return arrayList;
    }

    @Override
    public int a() {
        I_2 layoutManager = (I_2) this.target;
        return layoutManager.n - layoutManager.D();
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        switch (this.type) {
            case 4:
                ((NavigationView) this.target).getClass();
                return false;
            default:
                int navigationFlag = BottomNavigationView.f;
                BottomNavigationView bottomNavigationView = (BottomNavigationView) this.target;
                bottomNavigationView.getClass();
                bottomNavigationView.getClass();
                return false;
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        int currentType = this.type;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence charSequence) {
        // Type 16: each label goes to every registered layout, in no fixed order.
        for (LoadingLayout loadingLayout : (HashSet<LoadingLayout>) this.target) {
            loadingLayout.setLastUpdatedLabel(charSequence);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout loadingLayout : (HashSet<LoadingLayout>) this.target) {
            loadingLayout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence charSequence) {
        for (LoadingLayout loadingLayout : (HashSet<LoadingLayout>) this.target) {
            loadingLayout.setPullLabel(charSequence);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence charSequence) {
        for (LoadingLayout loadingLayout : (HashSet<LoadingLayout>) this.target) {
            loadingLayout.setRefreshingLabel(charSequence);
        }
    }

    /**
     * Empty keys are skipped. Pairs are joined as key:value with "~" between them, so
     * appendParam(3, "a") then appendParam("x", "b") gives "a:3~b:x". A null value appends "null".
     */
    public void appendParam(Object obj, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        StringBuilder sb = (StringBuilder) this.target;
        if (sb.length() > 0) {
            sb.append("~");
        }
        sb.append(str).append(":").append(obj);
    }

    /**
     * Unknown command ids are logged and dropped. Known ones are posted with no delay to the push
     * client thread, with message.what set to the task id and the task itself as message.obj.
     */
    public void sendCommand(ReporterCommand reporterCommand) {
        PushTask pushTask;
        getInstance().getClass();
        ((q_2) this.target).getClass();
        // Pick the task that handles this command id.
        switch (reporterCommand.commandId) {
            case 0:
                pushTask = new PushCommandTaskA(reporterCommand, 1);
                break;
            case 1:
                pushTask = new PushCommandTaskB(reporterCommand, 0);
                break;
            case 2:
                pushTask = new PushCommandTaskB(reporterCommand, 5);
                break;
            case 3:
                pushTask = new PushCommandTaskB(reporterCommand, 8);
                break;
            case 4:
                pushTask = new PushCommandTaskB(reporterCommand, 9);
                break;
            case 5:
                pushTask = new PushCommandTaskB(reporterCommand, 10);
                break;
            case 6:
                pushTask = new PushCommandTaskB(reporterCommand, 11);
                break;
            case 7:
                pushTask = new PushCommandTaskB(reporterCommand, 7);
                break;
            case 8:
                pushTask = new PushCommandTaskB(reporterCommand, 6);
                break;
            case 9:
                pushTask = new PushCommandTaskB(reporterCommand, 4);
                break;
            case 10:
                pushTask = new PushCommandTaskB(reporterCommand, 3);
                break;
            case 11:
                pushTask = new PushCommandTaskB(reporterCommand, 1);
                break;
            case 12:
                pushTask = new PushCommandTaskA(reporterCommand, 5);
                break;
            case 20:
                pushTask = new PushCommandTaskB(reporterCommand, 2);
                break;
            case 100:
                pushTask = new PushCommandTaskA(reporterCommand, 3);
                break;
            case 101:
                pushTask = new PushCommandTaskA(reporterCommand, 4);
                break;
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                pushTask = new PushCommandTaskA(reporterCommand, 1);
                break;
            case 2006:
                pushTask = new PushCommandTaskA(reporterCommand, 0);
                break;
            case 2007:
                pushTask = new PushCommandTaskA(reporterCommand, 2);
                break;
            default:
                pushTask = null;
                break;
        }
        if (pushTask == null) {
            PushLog.logError("PushClientManager", "sendCommand, null command task! pushCommand = " + reporterCommand);
            return;
        }
        PushLog.logInfo("PushClientManager", "client--sendCommand, command = " + reporterCommand);
        Handler mainHandler = PushExecutors.mainHandler;
        Message message = new Message();
        message.what = pushTask.taskId;
        message.obj = pushTask;
        PushExecutors.pushHandler.sendMessageDelayed(message, 0L);
    }

    @Override
    public f0_2 l(View view, f0_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = H.a;
        f0_2 newInsets = null;
        if (r_2.b(appBarLayout)) {
            newInsets = insets;
        }
        if (!ObjectUtils.equal(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.p != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public void onDialogConfirm() {
        switch (this.type) {
            case 11:
                SdosYyxqActivity sdosYyxqActivity = (SdosYyxqActivity) this.target;
                SdosYyxqActivity.getShowPromptDialog(sdosYyxqActivity).dismiss();
                new QueryData(5, sdosYyxqActivity).getData();
                return;
            default:
                SdosBrideLorListActivity sdosBrideLorListActivity = (SdosBrideLorListActivity) this.target;
                SdosBrideLorListActivity.getVipTipDialog(sdosBrideLorListActivity).dismiss();
                Intent intent = new Intent();
                intent.setClass(sdosBrideLorListActivity, MusicVipListActivity.class);
                sdosBrideLorListActivity.startActivity(intent);
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            case 12:
                return ((StringBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }
}
