/*
 * Receives a font-load ClientHolder and routes it by kind. Kind 0 hands it to an AesCipher target.
 * Any other kind treats the target as a request key and passes the result to every callback queued
 * under that key in FontRequestWorker.pendingRequests.
 */
package app.fonts;

import androidx.collection.j_2;

import java.util.ArrayList;

import app.cipher.AesCipher;

public final class TypefaceCallback {
    public final int kind;
    public final Object target;

    public TypefaceCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Hands the result to every callback waiting on the same request key.
    public void deliverToPending(ClientHolder clientHolder) {
        ArrayList arrayList;
        // The list is looked up and removed while the shared lock is held, so one delivery takes
        // the waiters for a key. The callbacks then run outside the lock.
        synchronized (FontRequestWorker.lock) {
            j_2 requests = FontRequestWorker.pendingRequests;
            arrayList = (ArrayList) requests.get((String) this.target);
            // If no waiters are queued under this key, nothing is delivered.
            if (arrayList == null) {
                return;
            }
            requests.remove((String) this.target);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ((TypefaceCallback) arrayList.get(i)).onResult(clientHolder);
        }
    }

    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
                ClientHolder clientHolder = (ClientHolder) result;
                // A null result is replaced by a holder with code -3, so accept never receives
                // null.
                ClientHolder clientHolder2 = clientHolder == null ? new ClientHolder(-3) : clientHolder;
                ((AesCipher) this.target).accept(clientHolder2);
                return;
            default:
                deliverToPending((ClientHolder) result);
                return;
        }
    }
}
