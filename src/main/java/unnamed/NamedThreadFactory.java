package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates AdWorker threads numbered from 1.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public String namePrefix;

    /**
     * Creates a factory whose threads are named after the given prefix.
     *
     * @param prefix of the AdWorker threads that are created.
     */
    public NamedThreadFactory(String prefix) {
        this.namePrefix = prefix;
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable task) {
        final String prefix = this.namePrefix;
        // getAndIncrement gives each thread a distinct number, even under concurrent calls.
        final int number = this.threadCount.getAndIncrement();
        // Capacity is the prefix length plus 23 for the fixed text and number. For example,
        // "Banner" and 1 give "AdWorker(Banner) #1", and a null prefix prints as "null".
        final String workerThreadName = new StringBuilder(String.valueOf(prefix).length() + 23)
                .append("AdWorker(")
                .append(prefix)
                .append(") #")
                .append(number)
                .toString();
        return new Thread(task, workerThreadName);
    }
}
