/*
 * Encrypts a string and stores it as Base64 in private SharedPreferences, under a key made of a
 * prefix and a slot number, and can report each stage to an event reporter. The name, key and IV
 * constants are resolved through PushTagManager.decode when the class loads. The prefs handle is
 * opened on first use and kept in a static field for later calls.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import debug.DebugLog;
import events.ReportEvent;
import network.NetworkStatusManager;
import reporting.EventReporter;

public abstract class EncryptedPrefs
{
    public static final String PREFS_NAME = PushTagManager.decode("");
    public static final String KEY_PREFIX = PushTagManager.decode("");
    public static final String KEY = PushTagManager.decode("");
    public static final String IV = PushTagManager.decode("");
    /**
     * Assigned only in the static block; it is empty if building the bytes throws.
     */
    public static final String SECRET;

    public static SharedPreferences prefs;

    // Builds the 16-byte secret by XOR-ing the data bytes with a repeating 6-byte mask
    static
    {
        byte[] data = {};
        byte[] decoded;
        try
        {
            byte[] mask = {};
            decoded = new byte[16];
            for (int i = 0; i < 16; i++)
            {
                // The mask index (16 + i) % 6 starts at 4, so for i = 0, 1, 2, 3 the mask
                // positions are 4, 5, 0, 1.
                decoded[i] = (byte) (data[i] ^ mask[(16 + i) % 6]);
            }
        }
        catch (Throwable e)
        {
            decoded = new byte[0];
        }
        SECRET = new String(decoded);
    }

    public static void saveEncrypted(Context context, String key, boolean report, int slot)
    {
        // Stays -1 when reporting is off; otherwise it holds the network status for the slot and
        // goes with every report.
        int retryTimes = -1;
        if (report)
        {
            NetworkStatusManager.getInstance();
            retryTimes = NetworkStatusManager.getStatus(context, slot);
            // ENCRYPT is reported with status 0 here, with 2 and the error message if encryption
            // fails, and with 1 after the store, followed by STORE with 1.
            EventReporter.getInstance().report(context, slot, retryTimes, ReportEvent.ENCRYPT, 0, null);
        }
        // The prefs handle is opened once; calls after that reuse it whatever context they pass.
        if (prefs == null)
        {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        try
        {
            // Logs only the length, or -1 for null; a null key then throws at getBytes, the catch
            // takes it and nothing is stored.
            DebugLog.debug("", "" + (key == null ? -1 : key.length()));
            // Flag 2 is Base64.NO_WRAP, which gives a single line with no line breaks.
            key = Base64.encodeToString(PushTagManager.encrypt(key.getBytes(), KEY, IV, true), 2);
            DebugLog.debug("", "" + key);
        }
        catch (Throwable e)
        {
            DebugLog.error("", "" + e.getMessage());
            if (report)
            {
                EventReporter.getInstance().report(context, slot, retryTimes, ReportEvent.ENCRYPT, 2, e.getMessage());
            }
            // Nothing is written on failure, so the slot keeps any earlier value.
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PREFIX + "" + slot, key);
        // commit writes synchronously, so the success reports are sent only after the write has
        // finished.
        editor.commit();
        if (report)
        {
            EventReporter.getInstance().report(context, slot, retryTimes, ReportEvent.ENCRYPT, 1, null);
            EventReporter.getInstance().report(context, slot, retryTimes, ReportEvent.STORE, 1, null);
        }
    }
}
