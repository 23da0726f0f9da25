/*
 * Checks Text's measuring helpers against a font with a fixed character width and line height.
 * trim cuts text to a width and adds an ellipsis, and wrap splits on spaces and newlines with an
 * optional line limit. wrapWords breaks only on spaces and shortens long words, and paragraph
 * returns a height.
 */
package com.telrario.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.gui.Font;
import org.junit.jupiter.api.Test;

/** The stand-in font is 6 px a character, 9 px a line. */
class TextTest {

    static final Font F = new Font();

    @Test
    void trimKeepsWhatFitsAndMarksWhatItCuts() {
        assertEquals("Hello", Text.trim(F, "Hello", 30));
        // 30 px holds 5 characters, so four letters plus the ellipsis.
        assertEquals("Hell…", Text.trim(F, "Hello world", 30));
        assertEquals("", Text.trim(F, "Hello", 6)); // a bare ellipsis is not worth showing
        assertEquals("", Text.trim(F, null, 30));
    }

    @Test
    void wrapBreaksOnSpacesSplitsLongWordsAndKeepsBlankLines() {
        // 42 px holds 7 characters: "one two" fits exactly and "three" goes to the next line.
        assertEquals(List.of("one two", "three"), Text.wrap(F, "one two three", 42));
        // 24 px holds 4 characters, so the 8-letter word splits into two 4-character pieces.
        assertEquals(List.of("ab", "cdef", "ghij"), Text.wrap(F, "ab cdefghij", 24));
        // Each newline starts a line, so the trailing one adds a blank last line.
        assertEquals(List.of("a", "", "b", ""), Text.wrap(F, "a\n\nb\n", 60));
        assertEquals(List.of("a  b"), Text.wrap(F, "a  b", 60));
        // A width of 0 still returns the text as one line.
        assertEquals(List.of("ab"), Text.wrap(F, "ab", 0));
        assertTrue(Text.wrap(F, null, 60).isEmpty());
    }

    @Test
    void aLineCeilingEndsTheLastKeptLineWithAnEllipsis() {
        // With at most two lines and words left over, the second line ends in an ellipsis; at 60
        // px everything fits, so none is added.
        assertEquals(List.of("one two", "three…"), Text.wrap(F, "one two three four", 42, 2));
        assertEquals(List.of("one two", "three four"), Text.wrap(F, "one two three four", 60, 2));
        // A full last line gives up its end to the ellipsis.
        assertEquals(List.of("one tw…"), Text.wrap(F, "one two three", 42, 1));
    }

    @Test
    void wrapWordsEllipsizesLongWordsAndTreatsNewlinesAsText() {
        // 30 px holds 5 characters, so the long word becomes four letters and an ellipsis.
        assertEquals(List.of("supe…", "is"), Text.wrapWords(F, "supercalifragilistic is", 30, 5));
        // A newline here is ordinary text, not a break.
        assertEquals(List.of("a\nb c"), Text.wrapWords(F, "a\nb c", 60, 5));
        assertEquals(List.of("aa", "bb…"), Text.wrapWords(F, "aa bb cc", 18, 2));
        assertTrue(Text.wrapWords(F, "", 60, 5).isEmpty());
    }

    @Test
    void aParagraphMeasuresWithoutDrawing() {
        // The result is the starting y of 5 plus two wrapped lines of 10 px each; a null context
        // only measures.
        assertEquals(5 + 2 * 10, Text.paragraph(null, F, "one two three", 0, 5, 42, 0));
    }
}
