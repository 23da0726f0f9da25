/*
 * Exercises ScrollList on a fixed 100×90 strip of 18 px rows. It covers how a point maps to a row
 * through the scroll position, and how a press goes to the scrollbar, an icon column or a row. It
 * also checks how the selection survives new items and when the wheel scrolls.
 */
package com.telrario.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.telrario.common.ui.ScrollList.Hit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class ScrollListTest {

    /**
     * Collects the items handed to an eye or star toggle callback, so a test can see which row a
     * press reached.
     */
    final List<Integer> toggled = new ArrayList<>();

    /** A 100×90 strip of 18 px rows (5 showing) at the origin, holding {@code n} rows. */
    static ScrollList<Integer> list(int n) {
        ScrollList<Integer> l = new ScrollList<>(String::valueOf, null);
        l.setGeometry(0, 0, 100, 90, 18);
        l.setItems(IntStream.range(0, n).boxed().toList());
        return l;
    }

    @Test
    void rowsAreFoundFromTheScrollPosition() {
        ScrollList<Integer> l = list(20);
        assertEquals(5, l.visibleRows());
        // With the list unscrolled, y 40 falls in row 40 / 18 = 2, rounded down.
        assertEquals(2, l.rowAt(10, 40));
        l.scrollbar().setPosition(3);
        // Scrolled by 3, the same point shows row 2 + 3 = 5.
        assertEquals(5, l.rowAt(10, 40));
        // y 90 is the strip's bottom edge, so it is outside every row.
        assertEquals(-1, l.rowAt(10, 90));
        assertEquals(-1, l.rowAt(-1, 40));
        assertEquals(-1, l.rowAt(94, 40)); // on the scrollbar's grab area
        assertEquals(-1, list(2).rowAt(10, 40)); // below the last row
        l.setGeometry(0, 0, 100, 10, 18);
        // A 10 px strip is shorter than one 18 px row, yet it still reports one visible row rather
        // than zero.
        assertEquals(1, l.visibleRows());
    }

    @Test
    void aPressTriesTheBarThenTheRow() {
        ScrollList<Integer> l = list(20);
        // (95, 80) is on the bar, so the press starts a drag there and leaves the selection at -1.
        assertEquals(Hit.SCROLLBAR, l.mouseClicked(95, 80));
        assertEquals(-1, l.selectedIndex());
        assertTrue(l.mouseDragged(0));
        assertEquals(0, l.scrollbar().position());
        assertTrue(l.mouseReleased());
        // After the release, drags are ignored and report false.
        assertFalse(l.mouseDragged(50));
        assertEquals(Hit.ROW, l.mouseClicked(10, 20));
        assertEquals(Integer.valueOf(1), l.selected());
        // y 95 is below the strip, so the press misses and the earlier selection of row 1 stays.
        assertEquals(Hit.NONE, l.mouseClicked(10, 95));
        assertEquals(1, l.selectedIndex());
    }

    @Test
    void theEyeTakesIconPressesWithoutSelectingAndWinsOverTheStar() {
        ScrollList<Integer> l = list(20).eyeToggle(i -> true, toggled::add)
                .starToggle(null, i -> false, i -> fail("the star must not toggle"));
        // x 19 is in the icon column of row 2, so the eye gets item 2 and nothing is selected;
        // with both an eye and a star set, the star's callback never runs.
        assertEquals(Hit.ICON, l.mouseClicked(19, 40));
        assertEquals(List.of(2), toggled);
        assertEquals(-1, l.selectedIndex());
        // One pixel to the right, x 20 is past the icon column and selects the row.
        assertEquals(Hit.ROW, l.mouseClicked(20, 40));
        assertEquals(2, l.selectedIndex());
    }

    @Test
    void aStarOnlyTogglesWhereItAppliesAndAFolderColumnSelects() {
        ScrollList<Integer> l = list(20).starToggle(i -> i % 2 == 0, i -> false, toggled::add);
        // Row 0 is even, so its star applies and toggles; row 1 is odd, so the same column falls
        // through to selecting the row.
        assertEquals(Hit.ICON, l.mouseClicked(5, 5));
        assertEquals(Hit.ROW, l.mouseClicked(5, 20));
        assertEquals(List.of(0), toggled);
        assertEquals(1, l.selectedIndex());

        ScrollList<Integer> f = list(20).folderMark(i -> true);
        // A folder mark in the icon column takes no press, so the row is selected.
        assertEquals(Hit.ROW, f.mouseClicked(5, 5));
        assertEquals(0, f.selectedIndex());
    }

    @Test
    void selectionIsKeptByIndexAndRevealed() {
        ScrollList<Integer> l = list(20);
        // Selecting row 12 with 5 rows showing scrolls just far enough: the top becomes 12 - 5 + 1
        // = 8.
        l.setSelectedIndex(12);
        assertEquals(8, l.scrollbar().position());
        // The selection stays at index 12, which in the 13 new items now holds 19.
        l.setItems(List.of(7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19));
        assertEquals(Integer.valueOf(19), l.selected());
        // Two items cannot hold index 12, so the selection clears and the scroll returns to 0.
        l.setItems(List.of(1, 2));
        assertEquals(-1, l.selectedIndex());
        assertEquals(0, l.scrollbar().position());
        l.setSelectedIndex(5);
        assertNull(l.selected());
        // A null list is stored as an empty one.
        l.setItems(null);
        assertTrue(l.items().isEmpty());
    }

    @Test
    void theWheelScrollsOnlyOverTheStrip() {
        ScrollList<Integer> l = list(20);
        // x 150 is past the 100 px strip, so the wheel is refused; over the strip, a negative
        // delta scrolls down by one.
        assertFalse(l.mouseScrolled(150, 40, -1));
        assertTrue(l.mouseScrolled(50, 40, -1));
        assertEquals(1, l.scrollbar().position());
    }
}
