/*
 * Bridges Gson's streaming reader and writer to JsonElement trees, and adapts any Appendable into
 * a Writer. readTree turns read failures into Gson's unchecked exceptions, and writeTree hands a
 * tree to the same built-in element adapter. AppendableWriter forwards char arrays through one
 * reused CharSequenceBuffer, so Appendable.append can take a range without copying it first.
 */
package json.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import com.google.gson.internal.bind.TypeAdapters;

public final class JsonBridge {

    public static JsonElement readTree(JsonReader in) {
        // Stays true only if peek hit the end of input before any token, which separates an empty
        // document from one cut off mid-value.
        boolean isEmpty = true;
        try {
            in.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // an empty document reads as the null element
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            // Input ended after the first token, e.g. a lone "{", so the document is truncated
            // rather than empty.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Reached only by IOExceptions other than the two subclasses caught above; Java
            // requires those narrower catches to come first.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static void writeTree(JsonElement tree, JsonWriter out) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(out, tree);
    }

    public static Writer asWriter(Appendable appendable) {
        // An existing Writer is returned as is, so only other Appendables get the wrapper.
        return appendable instanceof Writer ? (Writer)appendable : new JsonBridge.AppendableWriter(appendable);
    }

    public static final class AppendableWriter extends Writer {
        public final Appendable appendable;
        public final JsonBridge.AppendableWriter.CharSequenceBuffer buffer = new JsonBridge.AppendableWriter.CharSequenceBuffer();

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        public void write(char[] chars, int offset, int length) throws IOException {
            // Every call on this writer shares one buffer, so its array is swapped in each time
            // before append reads the range.
            this.buffer.chars = chars;
            // Appendable.append takes start and end indexes, so the length becomes an end index,
            // e.g. offset 3 and length 4 give end 7.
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
                // Reports the whole array, not the written range; the range limits come from the
                // append call.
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
