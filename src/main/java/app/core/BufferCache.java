/*
 * A multi-purpose holder whose constructor fixes a mode that decides what store and the four int
 * fields mean. Mode 0 keeps interval defaults and copies JSON values into a holder's interval
 * config. Mode 1 reads a header from a byte reader and then hands out table entries. Mode 2 keeps
 * byte data with its dimensions. Mode 3 is a circular int queue with a power-of-two capacity, and
 * mode 4 is an access-ordered LRU cache that counts hits and misses. Each method casts store to
 * the type its mode expects, so calling it in another mode throws ClassCastException.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONObject;

import container.Box;
import container.SizeTable;
import io.ByteStreamReader;

/**
 * Shared state holder whose fields mean different things per mode:
 * 0 interval config, 1 size table reader, 2 byte data, 3 circular int queue, 4 LRU cache.
 */
public class BufferCache implements SizeTable {

    public final int mode;

    public BufferCache(GeofencePullHelper holder) {
        mode = 0;
        store = holder;
        size = 1800;
        maxSize = 10800;
        hits = 900;
        misses = 20;
    }

    private final synchronized String describeStats() {
        int total = hits + misses;
        // Integer percentage guarded against zero lookups; for example, 900 hits and 20 misses
        // give 90000 / 920 = 97.
        int hitPercent = total != 0 ? (100 * hits / total) : 0;
        return String.format(Locale.US, "%s[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                "LruCache", maxSize, hits, misses, hitPercent);
    }

    public int size;
    public int maxSize;
    public int hits;
    public int misses;

    @Override
    public int getFixedSize() {
        return -1;
    }

    @Override
    public int getCount() {
        return size;
    }

    // Reads 8-bit or 16-bit entries, otherwise 4-bit entries packed two per byte.
    @Override
    public int readNextSize() {
        ByteStreamReader reader = (ByteStreamReader) store;
        if (maxSize == 8) {
            return reader.readUnsignedByte();
        } else if (maxSize == 16) {
            return reader.readUnsignedShort();
        } else {
            // hits alternates between even and odd here. An even call reads a fresh byte into
            // misses and returns its high nibble, and the next call returns that byte's low
            // nibble, so byte 167 yields 10 and then 7.
            if ((hits++) % 2 == 0) {
                return ((misses = reader.readUnsignedByte()) & 240) >> 4;
            } else {
                return misses & 15;
            }
        }
    }

    /**
     * Needs a mode 0 instance whose store is the helper; a missing key keeps that field's current
     * value.
     */
    public void applyConfig(JSONObject obj) {
        ((GeofencePullHelper) store).intervalConfig.size = obj.optInt("minInterval", ((GeofencePullHelper) store).intervalConfig.size);
        ((GeofencePullHelper) store).intervalConfig.maxSize = obj.optInt("nextInterval", ((GeofencePullHelper) store).intervalConfig.maxSize);
        ((GeofencePullHelper) store).intervalConfig.hits = obj.optInt("minLBSInterval", ((GeofencePullHelper) store).intervalConfig.hits);
        ((GeofencePullHelper) store).intervalConfig.misses = obj.optInt("minLBSKilo", ((GeofencePullHelper) store).intervalConfig.misses);
    }

    public Object store;

    public BufferCache(Box builder) {
        mode = 1;
        store = builder.reader;
        ((ByteStreamReader) store).skipBytes(12);
        // The order matters: 12 header bytes are skipped, the low 8 bits of the next int give the
        // entry width used by readNextSize, and the int after that is the entry count.
        maxSize = ((ByteStreamReader) store).readInt() & 255;
        size = ((ByteStreamReader) store).readInt();
    }

    // Circular queue; doubles capacity when full.
    public void push(int data) {
        int[] buffer = (int[]) store;
        // hits holds the element count, so the buffer is full when it equals the length.
        if (hits == buffer.length) {
            int newLength = buffer.length << 1;
            if (newLength < 0)
                throw new IllegalStateException();
            int[] newBuf = new int[newLength];
            // Unwraps the ring so the oldest element lands at index 0. With length 16 and head 5,
            // the 11 elements from index 5 are copied first, then the 5 from index 0.
            int secondRun = buffer.length - size;
            System.arraycopy(buffer, size, newBuf, 0, secondRun);
            System.arraycopy(buffer, 0, newBuf, secondRun, size);
            size = 0;
            // Puts the tail on the last filled slot so the increment below writes at index count.
            maxSize = hits - 1;
            store = newBuf;
            buffer = newBuf;
            misses = buffer.length - 1;
        }
        // Masking wraps the tail because the capacity is always a power of two; the initial tail
        // of -1 makes the first push write index 0.
        maxSize = (maxSize + 1) & misses;
        buffer[maxSize] = data;
        hits++;
    }

    public Object get2(Object key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object mapValue;
        synchronized (this) {
            // With an access-ordered map, a successful get also moves the entry to the most recent
            // end.
            mapValue = ((LinkedHashMap) store).get(key);
            if (mapValue != null) {
                hits++;
                return mapValue;
            }
            misses++;
        }
        return null;
    }

    public int pop() {
        if (hits == 0) {
            throw new NoSuchElementException();
        }
        int result = ((int[]) store)[size];
        // The head advances with the same mask, so it wraps from the last slot back to 0.
        size = (size + 1) & misses;
        hits--;
        return result;
    }

    public Object put2(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null || value == null");
        }

        Object previous;
        synchronized (this) {
            // size is raised before the put and lowered again if a key was replaced, so it tracks
            // the entry count.
            size++;
            previous = ((LinkedHashMap) store).put(key, value);
            if (previous != null) {
                size--;
            }
        }

        // Runs outside the lock above; trimToSize takes the lock again on each pass.
        trimToSize(maxSize);

        return previous;
    }

    public void trimToSize(int maxSize) {
        while (true) {
            Object key;
            Object value;
            synchronized (this) {
                if (size < 0 || (((LinkedHashMap) store).isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // The map iterates from least to most recently accessed, so its first entry is the
                // one evicted.
                if (size <= maxSize || ((LinkedHashMap) store).isEmpty()) {
                    break;
                }

                // Evicts the least recently accessed entry.
                Map.Entry<Object, Object> toEvict = (Map.Entry<Object, Object>) ((LinkedHashMap) store).entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                ((LinkedHashMap) store).remove(key);
                size -= 1;
            }
        }
    }

    public BufferCache() {
        mode = 3;
        size = 0;
        maxSize = -1;
        hits = 0;
        int[] buffer = new int[16];
        store = buffer;
        // Mask 15 for the initial 16 slots; the head and count start at 0.
        misses = buffer.length - 1;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 4:
                return describeStats();

            default:
                return super.toString();
        }
    }

    public BufferCache(int size) {
        mode = 4;
        if (size <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = size;
        // The final true selects access order rather than insertion order, which is what the
        // eviction in trimToSize depends on.
        this.store = new LinkedHashMap<Object, Object>(0, 0.75f, true);
    }

    public BufferCache(int width, int height, int count, int rowRemaining, int itemsPerRow, byte[] data) {
        mode = 2;
        size = height;
        maxSize = count;
        hits = rowRemaining;
        misses = itemsPerRow;
        store = data;
    }

}
