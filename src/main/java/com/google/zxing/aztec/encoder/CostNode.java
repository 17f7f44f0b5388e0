/*
 * Immutable node in a cost search over encodings, holding a Token chain, the current mode, a
 * pending byte count and the total cost in bits. Each with-method returns a new node with more
 * tokens and their bits added, and fitsWithin checks whether this node, moved to another node's
 * mode, costs no more than that node.
 */
package com.google.zxing.aztec.encoder;

public final class CostNode {
    public static final CostNode INITIAL = new CostNode(
            Token.EMPTY, 0, 0, 0);

    public final Token source;
    public final int mode;
    public final int length;
    public final int cost;

    public CostNode(Token source, int mode, int length, int cost) {
        this.source = source;
        this.mode = mode;
        this.length = length;
        this.cost = cost;
    }

    /**
     * From mode 4 or 2 the node first latches to mode 0. The byte costs 18 bits at lengths 0 and
     * 31, 9 at 62 and 8 otherwise, so length 0 and cost 10 become length 1 and cost 28. At 2078
     * pending bytes withCopy(c + 1) closes the run.
     */
    public final CostNode withLiteral(int c) {
        Token nSource = source;
        int nMode = mode;
        int nCost = cost;

        if (nMode == 4 || nMode == 2) {
            // Table entries hold the code in the low 16 bits and the bit count in the high 16 bits.
            int packed = HighLevelEncoder.LATCH_TABLE[nMode][0];
            int transitionCost = packed >> 16;
            nSource = new SimpleToken(nSource, packed & 0xFFFF, transitionCost);
            nMode = 0;
            nCost += transitionCost;
        }

        int bitCost = length == 0 || length == 31 ? 18 :
                length == 62 ? 9 : 8;

        CostNode node = new CostNode(nSource, nMode, length + 1, nCost + bitCost);
        return node.length == 2078 ? node.withCopy(c + 1) : node;
    }

    /**
     * With pos 10 and length 3 the BinaryShiftToken starts at 7 and spans 3 bytes; cost is
     * unchanged, since withLiteral already charged the bytes.
     */
    public final CostNode withCopy(int pos) {
        if (length == 0) return this;
        return new CostNode(new BinaryShiftToken(source, pos - length, length), mode, 0, cost);
    }

    /**
     * Adds 10 when limit has pending bytes and this node has none or more. Example: cost 20, 5
     * latch bits, limit length 2 and own length 0 give 35.
     */
    public final boolean fitsWithin(CostNode limit) {
        int transitionCost = HighLevelEncoder.LATCH_TABLE[mode][limit.mode] >> 16;
        int totalCost = cost + transitionCost;

        if (limit.length > 0 && (length == 0 || length > limit.length)) {
            totalCost += 10;
        }

        return totalCost <= limit.cost;
    }

    /**
     * The command costs 4 bits in mode 2 and 5 otherwise, after any latch, and the pending length
     * drops to 0.
     */
    public final CostNode withCommand(int pendingMode, int commandBits) {
        int nCost = cost;
        Token nSource = source;
        int nMode = mode;

        if (pendingMode != nMode) {
            int packed = HighLevelEncoder.LATCH_TABLE[nMode][pendingMode];
            int transitionCost = packed >> 16;
            nSource = new SimpleToken(nSource, packed & 0xFFFF, transitionCost);
            nCost += transitionCost;
        }

        int bitCost = pendingMode == 2 ? 4 : 5;
        nSource = new SimpleToken(nSource, commandBits, bitCost);
        return new CostNode(nSource, pendingMode, 0, nCost + bitCost);
    }

    /**
     * The mode stays the same; cost grows by 9 in mode 2 and by 10 otherwise.
     */
    public final CostNode withDistanceCode(int mi, int ci) {
        int bitCost = mode == 2 ? 4 : 5;
        Token nSource = new SimpleToken(source,
                HighLevelEncoder.SHIFT_TABLE[mode][mi], bitCost);
        nSource = new SimpleToken(nSource, ci, 5);
        return new CostNode(nSource, mode, 0, cost + 5 + bitCost);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d",
                HighLevelEncoder.MODE_NAMES[mode], cost, length);
    }
}
