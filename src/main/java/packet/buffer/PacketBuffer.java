/*
 * Grows a byte array on demand and appends unsigned 16-bit values to it in big-endian order,
 * moving position past each write. Callers must set data to a non-null array before the first
 * write.
 */
package packet.buffer;

import android.util.Log;

import java.math.BigInteger;

public final class PacketBuffer {
    static {
        BigInteger.ONE.shiftLeft(64);
    }
    public byte[] data;
    public int position;
    /**
     * Keeps the bytes before position and grows the array to the larger of double its length and
     * position plus required. For example, length 4, position 3 and required 2 give a new length
     * of 8.
     */
    public void ensureCapacity(int required) {
        int available = this.data.length - this.position;
        if (available >= required) {
            return;
        }
        int newLength;
        if (this.data.length * 2 < this.position + required) {
            newLength = this.position + required;
        } else {
            newLength = this.data.length * 2;
        }
        byte[] newData = new byte[newLength];
        System.arraycopy(this.data, 0, newData, 0, this.position);
        this.data = newData;
    }
    public void writeUInt16(int value) {
        long value2 = (long)value;
        if ((value2 < 0L) || (value2 > 65535L)) {
            // An out-of-range value is only logged, and its low 16 bits are still written, so
            // 65536 writes 0x00 0x00.
            Log.w("JCommonPackager",value2 +
                    " out of range for 16 bit value max:65535");
        }
        ensureCapacity(2);
        data[position++] = (byte)((value >>> 8) & 0xff);
        data[position++] = (byte)(value & 0xff);
    }
}
