/*
 * Tracks resources in use with weak references keyed by their key, and registers each reference
 * with a reference queue that a single background thread started in the constructor works through.
 * activate puts a new reference in the map and retires the old one for the same key.
 * cleanupActiveReference takes an entry out of the map and, when a retained resource is present,
 * wraps it again and hands it to the listener.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps track of resources that are actively being used through weak references. When a
 * reference is cleaned up, a cacheable resource it still holds is handed to the listener.
 */
public final class ActiveResources {

    public final boolean isCacheEnabled;

    public ActiveResources() {
        activeResources = new HashMap<>();
        referenceQueue = new ReferenceQueue<>();
        // With this false, references built by activate never keep the resource, so cleanup only
        // removes the map entry.
        isCacheEnabled = false;
        executor = Executors.newSingleThreadExecutor(new ActiveResourcesThreadFactory());

        // A single-thread executor runs the queue cleaner, so cleanup happens off the calling
        // thread.
        executor.execute(new ReferenceQueueCleaner(this));
    }

    public final HashMap<DigestableValue, ResourceWeakReference> activeResources;

    public final ReferenceQueue<LoadedResource<?>> referenceQueue;
    public final Executor executor;
    /**
     * Must be set before a cacheable, retained reference is cleaned up, since cleanup calls it
     * without checking for null.
     */
    public LoadedResource.ResourceListener listener;

    public final synchronized void activate(DigestableValue key, LoadedResource<?> resource) {
        ResourceWeakReference toPut =
                new ResourceWeakReference(key, resource, referenceQueue, isCacheEnabled);
        ResourceWeakReference oldToClean = activeResources.put(key, toPut);
        if (oldToClean != null) {
            // The replaced reference drops its resource and referent, so it cannot later hand a
            // stale resource for a key that the new entry now holds.
            oldToClean.resource = null;
            oldToClean.clear();
        }
    }

    public final void cleanupActiveReference(ResourceWeakReference ref) {
        Resource2<?> resource;
        synchronized (this) {
            activeResources.remove(ref.key);
            // The map entry is removed under the lock, while the listener is called outside it so
            // the callback cannot block activate.
            if (!ref.isCacheable || (resource = ref.resource) == null) {
                return;
            }
        }

        LoadedResource<?> newResource = new LoadedResource<>(
                resource, true, false, ref.key, listener);
        listener.onResourceRemoved(ref.key, newResource);
    }

    public static final class ResourceWeakReference extends WeakReference<LoadedResource<?>> {
        public final DigestableValue key;
        public final boolean isCacheable;

        public Resource2<?> resource;

        public ResourceWeakReference(
                DigestableValue key,
                LoadedResource<?> referent,
                ReferenceQueue<? super LoadedResource<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            Checks.checkNotNull(key);
            this.key = key;
            Resource2<?> resource;
            // A strong copy of the resource is kept only when the referent is cacheable and
            // retention is allowed; otherwise nothing outlives the referent.
            if (referent.cacheable && isActiveResourceRetentionAllowed) {
                resource = referent.resource;
                Checks.checkNotNull(resource);
            } else {
                resource = null;
            }
            this.resource = resource;
            isCacheable = referent.cacheable;
        }
    }
}
