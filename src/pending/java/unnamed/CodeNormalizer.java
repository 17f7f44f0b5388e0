package unnamed;

public final class CodeNormalizer extends CodeNormalizerBase {

    public static final int[][] EMPTY_TABLE = new int[0][0];

    /**
     * Expands a short code (leading digit, six body digits, optional trailing digit) into its
     * long form, inserting zeros at a position chosen by the last body digit.
     */
    public static String normalize(String input) {
        char[] chars = new char[6];
        input.getChars(1, 7, chars, 0);
        StringBuilder builder = new StringBuilder(12);
        builder.append(input.charAt(0));
        switch (chars[5]) {
            case '0':
            case '1':
            case '2':
                builder.append(chars, 0, 2).append(chars[5]).append("0000").append(chars, 2, 3);
                break;
            case '3':
                builder.append(chars, 0, 3).append("00000").append(chars, 3, 2);
                break;
            case '4':
                builder.append(chars, 0, 4).append("00000").append(chars[4]);
                break;
            default:
                builder.append(chars, 0, 5).append("0000").append(chars[5]);
                break;
        }
        if (input.length() >= 8) {
            builder.append(input.charAt(7));
        }
        return builder.toString();
    }
}
