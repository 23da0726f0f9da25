/*
 * Computes which slice of a list one page covers, clamping the requested page into range and
 * giving half-open from/to indices for subList.
 */
package com.telrario.common.feedback;

public record Paging(int page, int pages, int from, int to) {

    public static Paging of(int items, int perPage, int requested) {
        int per = Math.max(1, perPage);
        // Ceiling division: 17 items at 8 per page gives 3 pages, and a request for page 5 becomes
        // page 3 with from 16, to 17.
        int pages = Math.max(1, (items + per - 1) / per);
        int page = Math.clamp(requested, 1, pages);
        int from = (page - 1) * per;
        return new Paging(page, pages, from, Math.min(items, from + per));
    }

    public boolean hasPrev() { return page > 1; }

    public boolean hasNext() { return page < pages; }

    /** A single page: the pager strip disappears entirely. */
    public boolean single() { return pages == 1; }
}
