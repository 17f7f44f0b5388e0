package unnamed

/**
 * Marks an activity that hosts an MVP screen (MvpActivity and its subclasses).
 */
interface ActivityContract
