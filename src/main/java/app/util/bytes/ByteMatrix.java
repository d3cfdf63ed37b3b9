package app.util.bytes;

/**
 * A class which wraps a 2D array of bytes. The default usage is signed. If you want to use it as a
 * unsigned container, it's up to you to do byteValue & 0xFF at each location.
 */
public final class ByteMatrix {

    /**
     * Indexed row first, as bytes[y][x]; there are height rows of width bytes each.
     */
    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(
            final int width,
            final int height
    ) {
        // Rows are allocated first (height), so get and set take x and y but index [y][x].
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(
            final int x,
            final int y
    ) {
        return bytes[y][x];
    }

    @Override
    public String toString() {
        // Sized at two characters per cell plus two, so a 3x2 matrix reserves 14; extra newline
        // characters on taller matrices just make the builder grow.
        final StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            final byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                // Only 0 and 1 print as digits; any other value, negatives included, prints as
                // blank space.
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

    public void set(
            final int x,
            final int y,
            final int value
    ) {
        // The cast keeps the low 8 bits, so 255 is stored as -1 and reads back negative unless
        // masked with 0xFF.
        bytes[y][x] = (byte) value;
    }

    public void set(
            final int x,
            final int y,
            final boolean value
    ) {
        // Stores true as 1 and false as 0, the two values toString prints.
        bytes[y][x] = (byte) (value ? 1 : 0);
    }
}
