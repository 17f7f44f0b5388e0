package unnamed;

/**
 * State of one barcode text encoding: the input, the read position, the codewords written so far,
 * the current encodation mode (0 is ASCII) and the smallest Data Matrix symbol that holds them.
 * Java, so that the encoders can both read {@code symbolInfo.limit} and drop the cached symbol by
 * setting it to null.
 */
public class EncodeContext {
    /** Data codewords of the square Data Matrix (ECC 200) symbols, smallest first. */
    private static final int[] SYMBOL_CAPACITIES = {
        3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816,
        1050, 1304, 1558
    };

    public final String input;
    public final StringBuilder codewords;
    public int position;
    public int mode;
    /** The symbol picked by {@link #updateSymbolInfo}; null until then or after a reset. */
    public Symbol symbolInfo;

    public EncodeContext(String input) {
        this.input = input;
        this.codewords = new StringBuilder(input.length());
    }

    public boolean hasMore() {
        return position < input.length();
    }

    public char currentChar() {
        return input.charAt(position);
    }

    /** How many codewords have been written so far. */
    public int baseCount() {
        return codewords.length();
    }

    public void writeChar(char codeword) {
        codewords.append(codeword);
    }

    /**
     * Keeps the cached symbol while it holds {@code codewordCount} codewords, else picks the
     * smallest one that does. Throws when even the largest symbol is too small.
     */
    public void updateSymbolInfo(int codewordCount) {
        if (symbolInfo != null && codewordCount <= symbolInfo.limit) {
            return;
        }
        for (int capacity : SYMBOL_CAPACITIES) {
            if (capacity >= codewordCount) {
                symbolInfo = new Symbol(capacity);
                return;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + codewordCount);
    }

    /** A Data Matrix symbol size, by the number of data codewords it holds. */
    public static final class Symbol {
        public final int limit;

        public Symbol(int limit) {
            this.limit = limit;
        }
    }
}
