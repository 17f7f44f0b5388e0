// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
package com.batch.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Edits the Batch user's identifier, attributes and tag collections, then saves them in one
 * transaction, as the SDK does: the edits wait in the editor and {@link #save()} applies them to
 * the user data kept in memory ({@link #getSavedData()}), which nothing sends anywhere. Each method
 * returns the editor so the app's call chains work as with the SDK.
 */
public final class BatchUserDataEditor {

    private static final Map<String, Object> savedAttributes = new TreeMap<>();
    private static final Map<String, Set<String>> savedTags = new TreeMap<>();
    private static String savedIdentifier;

    private final List<Runnable> edits = new ArrayList<>();

    public BatchUserDataEditor setIdentifier(String identifier) {
        edits.add(() -> savedIdentifier = identifier);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        edits.add(() -> savedAttributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        edits.add(() -> savedTags.computeIfAbsent(collection, name -> new TreeSet<>()).add(tag));
        return this;
    }

    public BatchUserDataEditor removeTag(String collection, String tag) {
        edits.add(() -> {
            Set<String> tags = savedTags.get(collection);
            if (tags != null) {
                tags.remove(tag);
            }
        });
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        edits.add(() -> savedTags.remove(collection));
        return this;
    }

    /** Applies the edits of this editor, in the order they were made. */
    public void save() {
        synchronized (BatchUserDataEditor.class) {
            for (Runnable edit : edits) {
                edit.run();
            }
            edits.clear();
        }
    }

    /** The saved user data: "identifier=...", then each attribute, then each tag collection. */
    public static String getSavedData() {
        synchronized (BatchUserDataEditor.class) {
            return "identifier=" + savedIdentifier + ", attributes=" + savedAttributes + ", tags=" + savedTags;
        }
    }
}
