// Stand-in for Bugsnag's JsonStream: writes JSON to a Writer (g/t object, d/q array, B name, U/S/V/D values).
package com.bugsnag.android;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

public class j0_2 {
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;

    private final Writer out;
    private final Deque<Integer> scopes = new ArrayDeque<>();

    public j0_2(Writer out) {
        this.out = out;
    }

    public j0_2 g() throws IOException {
        return open(EMPTY_OBJECT, '{');
    }

    public j0_2 t() throws IOException {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    public j0_2 d() throws IOException {
        return open(EMPTY_ARRAY, '[');
    }

    public j0_2 q() throws IOException {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public j0_2 B(String name) throws IOException {
        int scope = peek();
        if (scope == NONEMPTY_OBJECT) {
            out.write(',');
        } else if (scope != EMPTY_OBJECT) {
            throw new IllegalStateException("Nesting problem.");
        }
        replaceTop(DANGLING_NAME);
        string(name);
        out.write(':');
        return this;
    }

    public j0_2 U(String value) throws IOException {
        if (value == null) {
            return D();
        }
        beforeValue();
        string(value);
        return this;
    }

    public j0_2 S(Number value) throws IOException {
        if (value == null) {
            return D();
        }
        double d = value.doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        beforeValue();
        out.write(value.toString());
        return this;
    }

    public j0_2 V(Boolean value) throws IOException {
        if (value == null) {
            return D();
        }
        beforeValue();
        out.write(value ? "true" : "false");
        return this;
    }

    public j0_2 D() throws IOException {
        beforeValue();
        out.write("null");
        return this;
    }

    private j0_2 open(int empty, char bracket) throws IOException {
        beforeValue();
        scopes.push(empty);
        out.write(bracket);
        return this;
    }

    private j0_2 close(int empty, int nonempty, char bracket) throws IOException {
        int scope = peek();
        if (scope != nonempty && scope != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        scopes.pop();
        out.write(bracket);
        return this;
    }

    private int peek() {
        if (scopes.isEmpty()) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return scopes.peek();
    }

    private void replaceTop(int scope) {
        scopes.pop();
        scopes.push(scope);
    }

    /**
     * With no open scope this returns at once, so several top-level values can follow one another;
     * the JsonWriter that JsonStream extends rejects a second top-level value unless it is
     * lenient.
     */
    private void beforeValue() throws IOException {
        if (scopes.isEmpty()) {
            return;
        }
        switch (scopes.peek()) {
            case NONEMPTY_ARRAY:
                out.write(',');
                break;
            case EMPTY_ARRAY:
                replaceTop(NONEMPTY_ARRAY);
                break;
            case DANGLING_NAME:
                replaceTop(NONEMPTY_OBJECT);
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    private void string(String value) throws IOException {
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    out.write('\\');
                    out.write(c);
                    break;
                case '\n':
                    out.write("\\n");
                    break;
                case '\r':
                    out.write("\\r");
                    break;
                case '\t':
                    out.write("\\t");
                    break;
                default:
                    // Backspace and form feed come out here as six-character hex escapes, where
                    // JsonWriter writes the short b and f escapes; both are valid JSON.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.write(String.format("\\u%04x", (int) c));
                    } else {
                        out.write(c);
                    }
            }
        }
        out.write('"');
    }
}
