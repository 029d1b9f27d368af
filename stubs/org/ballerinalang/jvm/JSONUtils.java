// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Stand-in for the runtime: parses and prints JSON values through Gson's streaming reader and
 * writer. An object is a map value, an array an array value, and strings, integers (long), other
 * numbers (double), booleans and null their plain values.
 */
public class JSONUtils {

    /**
     * Reads the rest of the reader as one JSON value; text that isn't JSON throws an error value.
     */
    public static Object parse(Reader reader) {
        try {
            JsonReader jsonReader = new JsonReader(reader);
            Object value = read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new IOException("unexpected content after the JSON value");
            }
            return value;
        } catch (IOException | NumberFormatException e) {
            throw BallerinaErrors.createError("{ballerina}JSONParsingError", e.getMessage());
        }
    }

    public static String toJSONString(Object value) {
        StringWriter text = new StringWriter();
        try {
            write(new JsonWriter(text), value);
        } catch (IOException e) {
            throw BallerinaErrors.createError("{ballerina}JSONGenerationError", e.getMessage());
        }
        return text.toString();
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                MapValueImpl map = new MapValueImpl(BTypes.typeMap);
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> values = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    values.add(read(reader));
                }
                reader.endArray();
                return new ArrayValue(values.toArray());
            case NUMBER:
                String number = reader.nextString();
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }

    private static void write(JsonWriter writer, Object value) throws IOException {
        if (value instanceof MapValue) {
            writer.beginObject();
            for (Map.Entry<String, Object> entry : ((MapValue) value).entrySet()) {
                writer.name(entry.getKey());
                write(writer, entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof ArrayValue) {
            writer.beginArray();
            for (int i = 0; i < ((ArrayValue) value).size(); i++) {
                write(writer, ((ArrayValue) value).get(i));
            }
            writer.endArray();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value == null) {
            writer.nullValue();
        } else {
            writer.value((String) value);
        }
    }
}
