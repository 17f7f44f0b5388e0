package unnamed;

public final class ServiceException extends Exception {

    /**
     * The wrapped DataException becomes this exception's cause.
     */
    public ServiceException(DataException e) {
        super(e);
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
