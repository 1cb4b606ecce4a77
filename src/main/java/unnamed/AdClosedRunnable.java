/*
 * Runnable that, when run, calls onAdClosed on the object returned by zzvz.a for the held adapter,
 * logging a RemoteException instead of throwing it.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.zzaji;
import com.google.android.gms.internal.zzvz;

public final class AdClosedRunnable implements Runnable {
    public zzvz adapter;

    public AdClosedRunnable(zzvz adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            zzvz.a(this.adapter).onAdClosed();
        } catch (RemoteException e) {
            zzaji.zzc("Could not call onAdClosed.", e);
        }
    }
}
