// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
package com.batch.android;

/**
 * Edits the Batch user's identifier, attributes and tag collections, then saves them in one
 * transaction. Nothing reads them back in the app and nothing is sent, so the edits are dropped;
 * each method returns the editor so the app's call chains work as with the SDK.
 */
public final class BatchUserDataEditor {

    public BatchUserDataEditor setIdentifier(String identifier) {
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        return this;
    }

    public BatchUserDataEditor removeTag(String collection, String tag) {
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        return this;
    }

    public void save() {
    }
}
