/*
 * zzjq subclass that, for both a successful and a failed load, first calls zza on zzli.a(owner)
 * with owner.zzbc(), then lets the superclass handle the event.
 */
package unnamed;

import com.google.android.gms.internal.zzjq;
import com.google.android.gms.internal.zzli;

public final class AdListenerProxy extends zzjq {
    public zzli owner;

    public AdListenerProxy(zzli owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        zzli.a(this.owner).zza(this.owner.zzbc());
        super.onAdFailedToLoad(i);
    }

    @Override
    public final void onAdLoaded() {
        zzli.a(this.owner).zza(this.owner.zzbc());
        super.onAdLoaded();
    }
}
