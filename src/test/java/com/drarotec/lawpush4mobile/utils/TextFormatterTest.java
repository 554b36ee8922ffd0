/*
 * Pins TextFormatter's letter labels (0 gives null, 1 gives A, 27 gives AA, as in spreadsheet
 * columns) and its mm:ss text for a number of seconds.
 */
package com.drarotec.lawpush4mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Exam option letters and exam durations, as the exam answer sheet shows them. */
public class TextFormatterTest {

    @Test
    public void columnLabelsRunPastZ() {
        assertNull(TextFormatter.toColumnLabel(0));
        assertEquals("A", TextFormatter.toColumnLabel(1));
        assertEquals("Z", TextFormatter.toColumnLabel(26));
        // 27 is one full run of 26 plus 1, which gives AA; 52 gives AZ and 53 gives BA by the same
        // carry.
        assertEquals("AA", TextFormatter.toColumnLabel(27));
        assertEquals("AZ", TextFormatter.toColumnLabel(52));
        assertEquals("BA", TextFormatter.toColumnLabel(53));
    }

    @Test
    public void durationIsPaddedMinutesAndSeconds() {
        assertEquals("00:05", TextFormatter.formatDuration(5));
        // 80 s is 1 minute and 20 seconds, and both parts are padded to two digits.
        assertEquals("01:20", TextFormatter.formatDuration(80));
        assertEquals("12:03", TextFormatter.formatDuration(723));
    }
}
