/*
 * Abstract Kotlin PropertyReference with no bound receiver; the constructor passes the class, both
 * strings and the int to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference;

public abstract class BaseOptionSpec extends PropertyReference {

    public BaseOptionSpec(Class type, String displayHelp, String argumentDescription, int repetitions) {
        super(CallableReference.NO_RECEIVER, type, displayHelp, argumentDescription, repetitions);
    }
}
