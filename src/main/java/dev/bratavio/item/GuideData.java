package dev.bratavio.item;

/** Layout of the guide's topics. */
final class GuideData {

    /** Body parts per topic (index i is topic pi). */
    static final int[] PARTS = {
        1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
    };

    /**
     * Each value must match body keys in the translations; these give 23 pages.
     */
    private GuideData() {}
}
