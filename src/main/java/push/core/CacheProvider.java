/*
 * Contract for a string store checked for availability, then written and read.
 */
package push.core;

import android.content.Context;

public interface CacheProvider {
	
	boolean isAvailable(Context context);

	
	void put(String content);
	
	String get(String name);
}
