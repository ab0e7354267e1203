package json.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

import wa.j_2;
import wa.k_2;
import wa.l_2;
import wa.r_2;

import za.n_2;

public final class JsonBridge {

    public static j_2 readTree(JsonReader in) {
        boolean isEmpty = true;
        try {
            in.peek();
            isEmpty = false;
            return n_2.X.b(in);
        } catch (EOFException e) {
            // an empty document reads as the null element
            if (isEmpty) {
                return l_2.a;
            }
            throw new r_2(e);
        } catch (MalformedJsonException e) {
            throw new r_2(e);
        } catch (IOException e) {
            throw new k_2(e);
        } catch (NumberFormatException e) {
            throw new r_2(e);
        }
    }

    public static void writeTree(j_2 tree, JsonWriter out) {
        n_2.X.d(out, tree);
    }

    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer ? (Writer)appendable : new JsonBridge.AppendableWriter(appendable);
    }

    public static final class AppendableWriter extends Writer {
        public final Appendable appendable;
        public final JsonBridge.AppendableWriter.CharSequenceBuffer buffer = new JsonBridge.AppendableWriter.CharSequenceBuffer();

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        public void write(char[] chars, int offset, int length) throws IOException {
            this.buffer.chars = chars;
            this.appendable.append(this.buffer, offset, offset + length);
        }

        public void write(int i) throws IOException {
            this.appendable.append((char)i);
        }

        public void flush() {
        }

        public void close() {
        }

        public static class CharSequenceBuffer implements CharSequence {
            public char[] chars;

            public CharSequenceBuffer() {
            }

            public int length() {
                return this.chars.length;
            }

            public char charAt(int i) {
                return this.chars[i];
            }

            public CharSequence subSequence(int start, int end) {
                return new String(this.chars, start, end - start);
            }
        }
    }
}
