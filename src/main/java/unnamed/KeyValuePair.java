/*
 * Immutable pair of two strings, marked with the zzzt annotation and exposed through public final
 * fields and matching getters.
 */
package unnamed;

import com.google.android.gms.internal.zzzt;

@zzzt
public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
