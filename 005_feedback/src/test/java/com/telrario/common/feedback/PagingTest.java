/*
 * Checks Paging.of(item count, page size, requested page), whose expected records read as page,
 * page count, first index and end index. A request is clamped into the existing pages, a page size
 * of 0 acts as 1, and no items still gives one empty page. The previous, next and single flags
 * follow from the page and the count.
 */
package com.telrario.common.feedback;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PagingTest {

    @Test
    void theLastPageHoldsTheRest() {
        assertEquals(new Paging(3, 3, 16, 17), Paging.of(17, 8, 3));
        assertEquals(new Paging(2, 2, 8, 16), Paging.of(16, 8, 2));
    }

    @Test
    void requestsAreClampedIntoThePages() {
        assertEquals(new Paging(3, 3, 16, 17), Paging.of(17, 8, 9));
        assertEquals(new Paging(1, 3, 0, 8), Paging.of(17, 8, 0));
        // With 0 per page, 17 items make 17 one-item pages, so page 2 spans index 1 up to 2.
        assertEquals(new Paging(2, 17, 1, 2), Paging.of(17, 0, 2));
    }

    @Test
    void noItemsIsOneEmptyPage() {
        Paging p = Paging.of(0, 8, 4);
        assertEquals(new Paging(1, 1, 0, 0), p);
        assertTrue(p.single());
        assertFalse(p.hasPrev() || p.hasNext());
    }

    @Test
    void onlyInnerPagesHaveBothNeighbours() {
        Paging first = Paging.of(17, 8, 1), mid = Paging.of(17, 8, 2), last = Paging.of(17, 8, 3);
        assertFalse(first.hasPrev());
        assertTrue(first.hasNext());
        assertTrue(mid.hasPrev() && mid.hasNext());
        assertTrue(last.hasPrev());
        assertFalse(last.hasNext());
        assertFalse(mid.single());
    }
}
