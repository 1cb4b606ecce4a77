package unnamed;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Rethrows exceptions {@link RuntimeException} on threads in the
 * {@link com.bumptech.glide.load.engine.executor.GlideExecutor}.
 */
public class UncaughtThrowableRethrower implements
    GlideExecutor.UncaughtThrowableStrategy {

  @Override
  public void handle(Throwable t) {
    // A null throwable is ignored. Any other throwable is thrown as the cause of a new
    // RuntimeException.
    if (t != null) {
      throw new RuntimeException("Request threw uncaught throwable", t);
    }
  }
}
