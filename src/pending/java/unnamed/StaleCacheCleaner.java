/*
 * Runnable that goes through each directory from listCacheDirs: it skips any whose listFiles
 * returns null, passes the directory to DiskCache.delete, creates a stale.tmp marker inside a
 * subdirectory named after the directory's version when that version is not the current one, and
 * finally deletes each file then listed in the directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class StaleCacheCleaner implements Runnable {

    public final DiskCache diskCache;

    public StaleCacheCleaner(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public final void run() {
        ArrayList<File> cacheDirs = diskCache.listCacheDirs();
        for (File cacheDir : cacheDirs) {
            File[] files = cacheDir.listFiles();
            if (files == null) {
                continue;
            }

            DiskCache.delete(cacheDir);

            long version = DiskCache.getVersion(cacheDir);
            // A version directory that differs from the current version gets a staleness marker.
            if (diskCache.versionProvider.currentVersion() != version) {
                File staleMarker = new File(new File(cacheDir, String.valueOf(version)), "stale.tmp");
                try {
                    staleMarker.createNewFile();
                } catch (IOException e) {
                    // A marker that cannot be created is only logged, and the loop goes on.
                    DiskCache.logger.log(6, "Could not write staleness marker.", new Object[0]);
                }
            }

            for (File file : cacheDir.listFiles()) {
                DiskCache.delete(file);
            }
        }
    }
}
