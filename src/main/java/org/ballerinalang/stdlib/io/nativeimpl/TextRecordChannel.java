package org.ballerinalang.stdlib.io.nativeimpl;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads or writes records of fields over a character channel's Reader or Writer. The format "CSV"
 * splits fields by "," and records by "\n", "TDF" by "\t" and "\n", and any other format by the
 * separators given. In the CSV format a field that starts with a double quote runs to the next
 * single one and may hold the separators; a quote inside it is written twice. Where records end in
 * "\n", a "\r\n" ends one too.
 */
class TextRecordChannel implements Closeable {

    private static final char QUOTE = '"';

    private final Closeable channel;
    private final String fieldSeparator;
    private final String recordSeparator;
    private final boolean csv;
    private String nextRecord;
    private boolean ended;

    TextRecordChannel(Closeable channel, String fieldSeparator, String recordSeparator, String format) {
        this.channel = channel;
        this.csv = "CSV".equals(format);
        this.fieldSeparator = csv ? "," : "TDF".equals(format) ? "\t" : fieldSeparator;
        this.recordSeparator = csv || "TDF".equals(format) ? "\n" : recordSeparator;
    }

    boolean hasNext() throws IOException {
        if (nextRecord == null && !ended) {
            nextRecord = readRecord();
        }
        return nextRecord != null;
    }

    String[] next() throws IOException {
        if (!hasNext()) {
            throw new EOFException("no more records");
        }
        String record = nextRecord;
        nextRecord = null;
        return csv ? splitQuoted(record) : record.split(Pattern.quote(fieldSeparator), -1);
    }

    void write(String[] fields) throws IOException {
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            if (i > 0) {
                record.append(fieldSeparator);
            }
            boolean quoted = csv && (field.contains(fieldSeparator) || field.contains(recordSeparator)
                    || field.indexOf(QUOTE) >= 0);
            record.append(quoted ? QUOTE + field.replace("\"", "\"\"") + QUOTE : field);
        }
        Writer writer = (Writer) channel;
        writer.write(record.append(recordSeparator).toString());
        writer.flush();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    /**
     * The text up to the next record separator outside quotes, or the rest of the text at the
     * end; null when nothing is left.
     */
    private String readRecord() throws IOException {
        Reader reader = (Reader) channel;
        StringBuilder record = new StringBuilder();
        boolean quoted = false;
        int c;
        while ((c = reader.read()) >= 0) {
            // A quote opens a field's quotes at its start, or again right after closing them, as "" inside them.
            quoted ^= csv && c == QUOTE && (quoted || record.length() == 0
                    || ",\"".indexOf(record.charAt(record.length() - 1)) >= 0);
            record.append((char) c);
            if (!quoted && record.indexOf(recordSeparator, record.length() - recordSeparator.length()) >= 0) {
                int end = record.length() - recordSeparator.length();
                boolean crLf = end > 0 && "\n".equals(recordSeparator) && record.charAt(end - 1) == '\r';
                record.setLength(crLf ? end - 1 : end);
                return record.toString();
            }
        }
        ended = true;
        return record.length() > 0 ? record.toString() : null;
    }

    private String[] splitQuoted(String record) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < record.length(); i++) {
            char c = record.charAt(i);
            if (c == QUOTE && quoted && i + 1 < record.length() && record.charAt(i + 1) == QUOTE) {
                field.append(QUOTE);
                i++;
            } else if (c == QUOTE && (quoted || field.length() == 0)) {
                quoted = !quoted;
            } else if (!quoted && record.startsWith(fieldSeparator, i)) {
                fields.add(field.toString());
                field.setLength(0);
                i += fieldSeparator.length() - 1;
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
