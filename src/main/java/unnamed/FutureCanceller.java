/*
 * Runnable that passes cancellation on: when run, it cancels the held Future, interrupting it if
 * it is running, but only if the zzajx task is already cancelled.
 */
package unnamed;

import com.google.android.gms.internal.zzajx;

import java.util.concurrent.Future;

public final class FutureCanceller implements Runnable {
    public Future future;
    public zzajx task;

    public FutureCanceller(zzajx task, Future future) {
        this.task = task;
        this.future = future;
    }

    @Override
    public final void run() {
        if (this.task.isCancelled()) {
            this.future.cancel(true);
        }
    }
}
