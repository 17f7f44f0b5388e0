package unnamed

/**
 * The output that a [ValueWriter] writes a query part to; [WriterImpl] is the one that collects
 * SQL text.
 */
interface BinaryWriter
