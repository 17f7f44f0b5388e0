package unnamed;

/**
 * An enumeration of the different types of query statements.
 */
public enum StatementType {
  SELECT,
  INSERT,
  UPDATE,
  UPSERT,
  DELETE,
  TRUNCATE,
  MERGE,
}
