/*
 * Formats epoch-millisecond times as text, giving each thread its own SimpleDateFormat per pattern
 * so one formatter instance is never shared between threads. Each pattern maps to a ThreadLocal
 * holder in a shared concurrent cache, which is filled lazily under a global lock.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DateFormats
{
    public static final Object LOCK = new Object();
    public static final ConcurrentHashMap FORMAT_CACHE = new ConcurrentHashMap<>();

    public static String formatDate(long time)
    {
        String format = "";
        // The first lookup takes no lock, so the lock is taken only when the pattern has no holder
        // yet.
        ThreadLocal threadLocal = (ThreadLocal) FORMAT_CACHE.get(format);
        if (threadLocal == null)
        {
            synchronized (LOCK)
            {
                // Checked again under the lock so that two threads that both missed cannot each
                // install their own holder for the same pattern.
                threadLocal = (ThreadLocal) FORMAT_CACHE.get(format);
                if (threadLocal == null)
                {
                    final String pattern = format;
                    threadLocal = new ThreadLocal()
                    {
                        @Override
                        protected Object initialValue()
                        {
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    FORMAT_CACHE.put(format, threadLocal);
                }
            }
        }

        // On a thread's first get, initialValue builds that thread's formatter; later calls on the
        // same thread reuse it.
        return ((SimpleDateFormat) threadLocal.get()).format(new Date(time));
    }
}
