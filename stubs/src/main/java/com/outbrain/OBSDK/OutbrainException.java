// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls.
package com.outbrain.OBSDK;

/** Thrown by {@link Outbrain#register} when the SDK can't be registered (a blank partner key). */
public class OutbrainException extends Exception {
    public OutbrainException(String message) {
        super(message);
    }
}
