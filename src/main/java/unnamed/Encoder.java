/*
 * Writes an int or text into a byte array region, returning an int.
 */
package unnamed;

public abstract class Encoder {
    public abstract int encode(int value, byte[] buffer, int offset, int length);

    public abstract int encode(CharSequence text, byte[] buffer, int offset, int length);
}
