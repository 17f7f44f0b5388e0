/*
 * RuntimeIoException subclass that either wraps an IOException cause or carries none.
 */
package unnamed;

import java.io.IOException;

public class IoWrapperException extends RuntimeIoException {

    public IoWrapperException(IOException cause) {
        super(cause);
    }

    public IoWrapperException() {

    }
}
