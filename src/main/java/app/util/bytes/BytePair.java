/*
 * Holds two byte arrays by reference in final fields; the arrays themselves stay mutable.
 */
package app.util.bytes;

public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(
            byte[] first,
            byte[] second
    ) {
        this.first = first;
        this.second = second;
    }
}
