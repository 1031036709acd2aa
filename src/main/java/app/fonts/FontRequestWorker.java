/*
 * Loads typefaces for font requests and shares a lock, a pending-request map and a one-thread
 * executor with the rest of the package. loadTypeface first checks a 16-entry BufferCache keyed by
 * typeface id. On a miss it asks PushTagManager.requestFonts for font entries and folds the
 * outcome into a result code. Only on code 0 does it build a Typeface through TypefaceFactory, and
 * it caches that typeface before returning it. Every outcome comes back as a ClientHolder that
 * holds either the typeface or a code.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.j_2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.batch.BatchState;
import app.core.BufferCache;
import app.typeface.TypefaceFactory;

public abstract class FontRequestWorker {
    public static final Object lock = new Object();
    public static final ThreadPoolExecutor executor;
    public static final j_2 pendingRequests = new j_2();
    public static final BufferCache typefaceCache = new BufferCache(16);

    public static ClientHolder loadTypeface(String typefaceId, Context context, BatchState request, int style) {
        BufferCache bufferCache = typefaceCache;
        Typeface typeface = (Typeface) bufferCache.get(typefaceId);
        if (typeface != null) {
            return new ClientHolder(typeface);
        }
        com.xiaomi.push.k_2 result;
        try {
            result = PushTagManager.requestFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package ends the load with code -1, and nothing is cached.
            return new ClientHolder(-1);
        }
        // Stays -3 when result.a is neither 0 nor 1. A value of 1 maps to -2.
        int resultCode = -3;
        if (result.a == 0) {
            ReaderState[] readers = (ReaderState[]) result.b;
            if (readers == null || readers.length == 0) {
                // A successful request that returned no font entries gives code 1.
                resultCode = 1;
            } else {
                resultCode = 0;
                // The first font with a non-zero status decides the result.
                for (ReaderState reader : readers) {
                    int status = reader.status;
                    if (status != 0) {
                        // Positive statuses are passed through, and every negative status becomes
                        // -3. For statuses [0, 2, -1] the loop stops at 2, so the code is 2.
                        if (status >= 0) {
                            resultCode = status;
                        } else {
                            resultCode = -3;
                        }
                        break;
                    }
                }
            }
        } else if (result.a == 1) {
            resultCode = -2;
        }
        if (resultCode != 0) {
            return new ClientHolder(resultCode);
        }
        Typeface created = TypefaceFactory.impl.createFromFonts(context, (ReaderState[]) result.b, style);
        if (created != null) {
            bufferCache.put(typefaceId, created);
            return new ClientHolder(created);
        }
        // The factory returned no typeface, so the failure code -3 is returned and the cache stays
        // unchanged.
        return new ClientHolder(-3);
    }

    static {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = 10;
        // No core threads and at most one worker, with a 10000 ms keep-alive. The unbounded deque
        // queues extra tasks, so they run one at a time.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, (long) 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        executor = pool;
        // Lets even core threads time out after the 10 s keep-alive.
        pool.allowCoreThreadTimeOut(true);
    }
}
