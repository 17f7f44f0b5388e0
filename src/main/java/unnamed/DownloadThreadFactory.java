/*
 * Thread factory for download work that puts each thread in the creating thread's group and names
 * it "FileDownloader-" plus the prefix plus a counter starting at 1, so the threads read
 * "FileDownloader-x1", "FileDownloader-x2".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadThreadFactory implements ThreadFactory {
    public final ThreadGroup group = Thread.currentThread().getThreadGroup();
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    static {
        new AtomicInteger(1);
    }

    public DownloadThreadFactory(String prefix) {
        namePrefix = "FileDownloader-" + prefix;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // A new Thread takes its daemon flag and priority from the thread that creates it, so both
        // are reset here so that pool threads do not depend on the caller.
        if (t.isDaemon()) t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
