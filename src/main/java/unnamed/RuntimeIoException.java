package unnamed;

import java.io.IOException;

/**
 * An unchecked exception standing for an I/O failure, with or without the {@link IOException}
 * that caused it; `IoWrapperException` (a first-commit file) extends it.
 */
public class RuntimeIoException extends RuntimeException {

    public RuntimeIoException(IOException cause) {
        super(cause);
    }

    public RuntimeIoException() {
    }
}
