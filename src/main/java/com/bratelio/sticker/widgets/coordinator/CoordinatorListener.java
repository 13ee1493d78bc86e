package com.bratelio.sticker.widgets.coordinator;

/**
 * What a CoordinatorRecyclerView tells the layout that collapses above it.
 */
public interface CoordinatorListener {

    /**
     * The finger moved by dy pixels (positive: up). Returns true when the layout moved, so the
     * list must not scroll for this move.
     */
    boolean onScroll(float dy);

    /**
     * The drag ended: the layout settles fully open or fully collapsed.
     */
    void onSwitch();

    boolean isWhole();

    boolean isCollapsed();
}
