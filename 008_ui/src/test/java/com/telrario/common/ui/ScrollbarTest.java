/*
 * Pins Scrollbar's arithmetic for a 100 px track showing 5 rows. It covers the position range from
 * 0 to total minus 5, wheel steps, reveal, and the press area. It also covers how a drag maps the
 * pointer's y to a position, with the thumb sized by the visible share down to a minimum.
 */
package com.telrario.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScrollbarTest {

    /** A 100 px bar ending at x 100 (so drawn at 96..98), showing 5 of {@code total} rows. */
    static Scrollbar bar(int total) {
        Scrollbar b = new Scrollbar();
        b.setGeometry(100, 0, 100);
        b.setContent(total, 5);
        return b;
    }

    @Test
    void positionStaysWithinTheListAndFollowsItsSize() {
        Scrollbar b = bar(20);
        // 20 rows with 5 showing leave 15 top positions.
        assertEquals(15, b.max());
        b.setPosition(40);
        assertEquals(15, b.position());
        b.setContent(8, 5);
        // Shrinking the content to 8 rows pulls position 15 down to the new max of 3.
        assertEquals(3, b.position());
        b.setPosition(-2);
        assertEquals(0, b.position());
        // Already at 0, scrolling up reports no change.
        assertFalse(b.scrollBy(-1));
        b.setContent(5, 5);
        // When every row fits, the bar turns inactive and max drops to 0.
        assertFalse(b.active());
        assertEquals(0, b.max());
    }

    @Test
    void theWheelMovesOneStepAgainstItsSign() {
        Scrollbar b = bar(20);
        b.setPosition(5);
        // Only the sign of the delta counts and the second argument is the step: a positive 2.5 by
        // 1 gives 5 - 1 = 4, and a negative 0.1 by 3 gives 4 + 3 = 7.
        assertTrue(b.wheel(2.5, 1));
        assertEquals(4, b.position());
        assertTrue(b.wheel(-0.1, 3));
        assertEquals(7, b.position());
        // A zero delta, or one that would pass the top, reports false.
        assertFalse(b.wheel(0, 1));
        b.setPosition(0);
        assertFalse(b.wheel(1, 1));
    }

    @Test
    void revealScrollsTheLeastNeeded() {
        Scrollbar b = bar(20);
        // Showing row 7 with 5 visible needs top 7 - 5 + 1 = 3; rows 5 and 6 already sit inside
        // 3..7, so the next call leaves it.
        b.reveal(7, 1);
        assertEquals(3, b.position());
        b.reveal(5, 2);
        assertEquals(3, b.position());
        // Row 1 is above the view, so it becomes the top row.
        b.reveal(1, 1);
        assertEquals(1, b.position());
        // Row 19 plus 4 would need a top past the end, so the position is clamped to 15.
        b.reveal(19, 4);
        assertEquals(15, b.position());
    }

    @Test
    void thePressTargetIsWiderThanTheBarAndOnlyWhileItScrolls() {
        Scrollbar b = bar(20);
        // The press area starts 7 px left of the bar's end at 100 and spans the track's height,
        // stopping before x 100 and y 100.
        assertTrue(b.isOn(93, 0));
        assertTrue(b.isOn(99.9, 99.9));
        assertFalse(b.isOn(92.9, 50));
        assertFalse(b.isOn(100, 50));
        assertFalse(b.isOn(97, 100));
        // With all 5 rows showing, the bar is inactive, so neither a hover nor a drag starts.
        assertFalse(bar(5).isOn(97, 50));
        assertFalse(bar(5).startDrag(97, 50));
    }

    @Test
    void grabbingTheThumbKeepsItsSpotAndTheTrackJumpsToThePointer() {
        Scrollbar b = bar(20); // thumb 25 px, 75 px of travel for 15 rows
        // y 10 is on the thumb at 0..25, so the grab keeps its offset and the position stays 0.
        assertTrue(b.startDrag(97, 10));
        assertEquals(0, b.position());
        // The pointer moves 37.5 px, and 37.5 / 75 × 15 = 7.5 comes out as 8.
        b.dragTo(47.5);
        assertEquals(8, b.position());
        b.dragTo(500);
        assertEquals(15, b.position());
        b.endDrag();
        // After endDrag, dragTo no longer moves the position.
        b.dragTo(0);
        assertEquals(15, b.position());

        Scrollbar t = bar(20);
        // A press on the track below the thumb jumps to position 10 and leaves the drag running.
        t.startDrag(97, 60);
        assertEquals(10, t.position());
        assertTrue(t.dragging());
    }

    @Test
    void theThumbNeverShrinksPastItsMinimum() {
        Scrollbar b = bar(200); // 2 px by proportion, raised to 12
        // The raised 12 px thumb covers y 0..12, so a press at 11 grabs it, while one at 13 is on
        // the track and scrolls.
        b.startDrag(97, 11);
        assertEquals(0, b.position());
        b.startDrag(97, 13);
        assertTrue(b.position() > 0);
    }
}
