/*
 * Process-wide string cache in which a static map answers lookups first and a delegate store
 * chosen at construction backs it. getInstance builds one instance from the application context.
 * isAvailable tries two providers in turn and keeps the first that reports itself available, or
 * none.
 */
package push.core;

import android.content.Context;

import com.xiaomi.push.v_2;

import storage.DialogDismissListener;

import java.util.HashMap;

public final class SystemCache implements CacheProvider {
	public static final HashMap cache;
	public static SystemCache instance;
	public CacheProvider delegate;
	public boolean ready;

	static {
		new HashMap();
		new HashMap();
		cache = new HashMap();
	}
	
	public SystemCache(Context context) {
		ready = false;
		ready = isAvailable(context);
		PushLog.logInfo("SystemCache", "init status is " + ready + ";  curCache is " + delegate);
	}
	
	public static synchronized SystemCache getInstance(Context context) {
		if (instance == null) {
			instance = new SystemCache(context.getApplicationContext());
		}
		return instance;
	}
	

	@Override
	public final boolean isAvailable(Context context) {
		delegate = new v_2(3, false);
		boolean isReady = delegate.isAvailable(context);
		if (!isReady) {
			delegate = new DialogDismissListener(3);
			isReady = delegate.isAvailable(context);
		}
		if (!isReady) {
			delegate = null;
		}
		return isReady;
	}
	
	@Override
	public final void put(String content) {
		// Content is stored as a key with an empty value, so a later get of the same string
		// returns "" from the map without reaching the delegate.
		cache.put(content, "");
		if (ready) {
			CacheProvider provider = delegate;
			if (provider != null) {
				provider.put(content);
			}
		}
	}
	
	@Override
	public final String get(String name) {
		String result = (String) cache.get(name);
		if (result == null) {
			CacheProvider provider = delegate;
			if (provider != null) {
				result = provider.get(name);
			}
		}
		return result;
	}
}
