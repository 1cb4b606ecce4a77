/*
 * Runnable that reports a failed ad load: it converts the stored AdRequest.ErrorCode with zzwl.zza
 * and passes the result to onAdFailedToLoad on the object returned by zzvz.a.
 */
package unnamed;

import android.os.RemoteException;

import com.google.ads.AdRequest;
import com.google.android.gms.internal.zzaji;
import com.google.android.gms.internal.zzvz;
import com.google.android.gms.internal.zzwl;

public final class AdFailedToLoadRunnable implements Runnable {
    public zzvz adapter;
    public AdRequest.ErrorCode errorCode;

    public AdFailedToLoadRunnable(zzvz adapter, AdRequest.ErrorCode errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        try {
            // A RemoteException here is logged by zzaji.zzc and swallowed, so run never throws it.
            zzvz.a(this.adapter).onAdFailedToLoad(zzwl.zza(this.errorCode));
        } catch (RemoteException e) {
            zzaji.zzc("Could not call onAdFailedToLoad.", e);
        }
    }
}
