/*
 * Splits a byte stream into lines at LF and decodes them with the given charset. It uses one
 * reusable buffer whose unread bytes lie between pos and end. A line that runs past the buffer is
 * gathered into a LineOutputStream across refills. Reads and close lock on the stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public static final byte CR = 13;
    public static final byte LF = 10;
    public byte[] buf;
    public final Charset charset;
    public int end;
    public int pos;
    public final InputStream stream;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = inputStream;
            this.charset = charset;
            this.buf = new byte[capacity];
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }

    /**
     * End of stream reaches readLine callers as an EOFException; pos and end change only after a
     * successful read.
     */
    private void fillBuffer() throws IOException {
        int len = this.stream.read(this.buf, 0, this.buf.length);
        if (len == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = len;
    }

    public String readLine() throws IOException {
        String res;
        synchronized (this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end) {
                fillBuffer();
            }
            for (int i = this.pos; i != this.end; i++) {
                if (this.buf[i] == 10) {
                    // A CR right before the LF is dropped. For the bytes a, b, CR, LF at pos 0,
                    // the LF is at 3 and buf[2] is CR, so lineEnd is 2 and "ab" is returned. An LF
                    // at pos yields an empty line.
                    int lineEnd = (i == this.pos || this.buf[i - 1] != CR) ? i : i - 1;
                    res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }
            // There is no LF in the unread bytes, so they are copied into a buffer sized for them
            // plus 80 bytes, and refills continue until an LF turns up.
            LineOutputStream out = new LineOutputStream(this, (this.end - this.pos) + 80);
            while (true) {
                out.write(this.buf, this.pos, this.end - this.pos);
                // end is set to -1 before refilling so that, if the refill throws EOFException,
                // isEof reports true.
                this.end = -1;
                fillBuffer();
                for (int i = this.pos; i != this.end; i++) {
                    if (this.buf[i] == 10) {
                        if (i != this.pos) {
                            out.write(this.buf, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        res = out.toString();
                        return res;
                    }
                }
            }
        }
    }

    public boolean isEof() {
        return this.end == -1;
    }




    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
