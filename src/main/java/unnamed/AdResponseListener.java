/*
 * Completes the owner's pending result from a string map received through zzrn, wrapping the map
 * in a zzacg built with -2.
 */
package unnamed;

import com.google.android.gms.internal.zzaca;
import com.google.android.gms.internal.zzacg;
import com.google.android.gms.internal.zzakk;
import com.google.android.gms.internal.zzrn;

import java.util.Map;

public final class AdResponseListener implements zzrn {
    public zzaca owner;

    public AdResponseListener(zzaca owner) {
        this.owner = owner;
    }

    @Override
    public final void zza(zzakk source, Map<String, String> map) {
        synchronized (zzaca.a(this.owner)) {
            if (zzaca.b(this.owner).isDone()) {
                return;
            }
            zzacg response = new zzacg(-2, map);
            // A response whose request id differs from zzaca.c(owner) is dropped and the result
            // stays pending; once the result is done, later calls return early.
            if (zzaca.c(this.owner).equals(response.getRequestId())) {
                zzaca.b(this.owner).set(response);
            }
        }
    }
}
