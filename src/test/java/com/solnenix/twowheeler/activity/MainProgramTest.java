/*
 * Runs Main.main once with System.in fed from a fixed string and System.out captured, then
 * restores both in a finally block, so a failure cannot leave later tests with the replaced
 * streams.
 */
package com.solnenix.twowheeler.activity;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** activity/Main, the program of its own, on one input. */
public class MainProgramTest {

    @Test
    public void printsTheNumbersAndTheSum() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("3 5 1 2\n0 -2".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // The expected text is built with the platform line separator, since println ends lines
        // with it.
        String nl = System.lineSeparator();
        assertEquals("5" + nl + "1" + nl + "2" + nl + "10" + nl, printed.toString(StandardCharsets.UTF_8));
    }
}
