// Stand-in for the Batch push SDK (com.batch.android), which no registry serves.
package com.batch.android;

/**
 * An in-app message held back by Batch while do-not-disturb is on; this stand-in never holds
 * one, the type only lets the home screen's release code compile.
 */
public class BatchMessage {
}
