/*
 * Runnable that, on run, hands two captured booleans and a string to the outer p instance of the
 * given p.a callback. It does so through p.a, p.b and that instance's b method, in that order.
 */
package unnamed;

import com.google.android.youtube.player.internal.p;

public final class PlayerStateRunnable implements Runnable {
    public final p.a callback;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final String text;

    public PlayerStateRunnable(p.a callback, boolean firstFlag, boolean secondFlag, String text) {
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.text = text;
    }

    @Override
    public final void run() {
        p.a(this.callback.this$0, this.firstFlag);
        p.b(this.callback.this$0, this.secondFlag);
        this.callback.this$0.b(this.text);
    }
}
