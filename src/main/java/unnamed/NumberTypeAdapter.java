/*
 * Gson adapter for Number. JSON null reads as null, and a JSON number is kept as its raw text in a
 * LazilyParsedNumber, so it is parsed only when a concrete type is requested. Any other token
 * raises JsonSyntaxException, and writing goes through JsonWriter.value.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                return new LazilyParsedNumber(in.nextString());
            default:
                throw new JsonSyntaxException("Expecting number, got: " + in.peek());
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
