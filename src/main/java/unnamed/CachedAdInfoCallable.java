/*
 * Returns a zzach for the context, built by zzaci.zzop either from cached info in the loader's
 * per-context map or from scratch. On both paths the new result is written back to that map,
 * wrapped in a new CachedAdInfo.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzbv;
import com.google.android.gms.internal.zzach;
import com.google.android.gms.internal.zzaci;
import com.google.android.gms.internal.zzacj;
import com.google.android.gms.internal.zzmu;

import java.util.concurrent.Callable;

public final class CachedAdInfoCallable implements Callable {
    public Context context;
    public zzacj loader;

    public CachedAdInfoCallable(zzacj loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        CachedAdInfo cached = (CachedAdInfo) zzacj.a(this.loader).get(this.context);
        zzach adInfo;
        // Reuse the cached info only while it is fresh and reuse is enabled
        if (cached != null
                && cached.timestamp + zzbv.zzen().zzd(zzmu.zzbkw).longValue() >= zzbv.zzeg().currentTimeMillis()
                && zzbv.zzen().zzd(zzmu.zzbkv).booleanValue()) {
            // Reached only when timestamp plus the zzbkw value is at least the current time and
            // zzbkv is true; for example, timestamp 1000 and zzbkw 500 allow reuse until the clock
            // passes 1500.
            adInfo = new zzaci(this.context, cached.adInfo).zzop();
        } else {
            adInfo = new zzaci(this.context).zzop();
        }
        zzacj.a(this.loader).put(this.context, new CachedAdInfo(this.loader, adInfo));
        return adInfo;
    }
}
