package unnamed

/**
 * Thrown by the people migration ([PeopleRepositoryImpl.migrate]) when a person could not be
 * moved to its new id: that person's transaction is rolled back and the migration stops.
 */
class MigrationException : Exception()
