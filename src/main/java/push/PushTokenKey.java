/*
 * Key whose identity is its token string; sourceType plays no part in equality or hashing.
 */
package push;

import android.text.TextUtils;

public final class PushTokenKey {
    public int sourceType = 0;
    public String token = "";

    @Override
    public final boolean equals(Object o) {
        if(o!=null && o instanceof PushTokenKey){
            PushTokenKey key = (PushTokenKey) o;
            // A key whose token is null or empty is never equal to any key, itself included.
            if(!TextUtils.isEmpty(key.token)&& key.token.equals(this.token)){
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null token hashes to 0, and any other token uses the string's hash.
        return token == null ? 0 : token.hashCode();
    }
}
