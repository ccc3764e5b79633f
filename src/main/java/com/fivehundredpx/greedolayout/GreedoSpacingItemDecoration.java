package com.fivehundredpx.greedolayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom {@link RecyclerView.ItemDecoration} to provide spacing between
 * children of a {@link RecyclerView} using a {@link GreedoLayoutManager}.
 *
 * It will add the supplied spacing between all the child views, however, it will
 * not add additional spacing between the left and right edges, that is up to the
 * client using this RecyclerView to add that supplementary spacing.
 */
public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Not referenced by any code in this class.
     */
    private static final String TAG = GreedoSpacingItemDecoration.class.getName();
    /**
     * Public and non-final, so changing it affects only decorations created afterwards with the
     * no-argument constructor.
     */
    public static int DEFAULT_SPACING = 64;

    private int mSpacing;

    /**
     * Create a new GreedoSpacingItemDecoration using a default
     * spacing value.
     *
     * @see #DEFAULT_SPACING
     */
    public GreedoSpacingItemDecoration() {
        this(DEFAULT_SPACING);
    }

    /**
     * Create a new GreedoSpacingItemDecoration using the supplied spacing.
     *
     * @param spacing the spacing between children
     *
     * @see #DEFAULT_SPACING
     */
    public GreedoSpacingItemDecoration(int spacing) {
        mSpacing = spacing;
    }


    /**
     * True when the item ends its row. A header at position 0 is treated as filling its own row.
     * Later positions shift down by one, so the size calculator sees indices without the header.
     */
    private static boolean isRightChild(int childPosition, GreedoLayoutManager layoutManager) {

        if (layoutManager.isFirstViewHeader() && childPosition == 0) {
            return true;
        }

        if (layoutManager.isFirstViewHeader() && childPosition > 0) {
            childPosition--;
        }

        GreedoLayoutSizeCalculator sizeCalculator = layoutManager.getSizeCalculator();
        int rowForItem = sizeCalculator.getRowForChildPosition(childPosition);
        int lastChildPositionForRow = sizeCalculator.getLastChildPositionForRow(rowForItem);

        return lastChildPositionForRow == childPosition;
    }

    /**
     * True when the item sits in the first row. A header at position 0 always counts as top.
     */
    private static boolean isTopChild(int childPosition, GreedoLayoutManager layoutManager) {

        if (layoutManager.isFirstViewHeader() && childPosition == 0) {
            return true;
        }

        // The header is not part of the calculator's rows, so adapter position 3 becomes
        // calculator index 2.
        if (layoutManager.isFirstViewHeader() && childPosition > 0) {
            childPosition--;
        }

        GreedoLayoutSizeCalculator sizeCalculator = layoutManager.getSizeCalculator();
        int row = sizeCalculator.getRowForChildPosition(childPosition);

        return row == 0;
    }

    /**
     * True when the item starts its row, with the same header handling as the other row checks.
     */
    private static boolean isLeftChild(int childPosition, GreedoLayoutManager layoutManager) {

        if (layoutManager.isFirstViewHeader() && childPosition == 0) {
            return true;
        }

        if (layoutManager.isFirstViewHeader() && childPosition > 0) {
            childPosition--;
        }

        GreedoLayoutSizeCalculator sizeCalculator = layoutManager.getSizeCalculator();
        int rowForItem = sizeCalculator.getRowForChildPosition(childPosition);
        int firstIndexForRow = sizeCalculator.getFirstChildPositionForRow(rowForItem);

        return firstIndexForRow == childPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Row membership comes only from GreedoLayoutManager's size calculator, so any other
        // layout manager is rejected.
        if (!(layoutManager instanceof GreedoLayoutManager)) {
            throw new IllegalArgumentException(String.format(
                    "The %s must be used with a %s",
                    GreedoSpacingItemDecoration.class.getSimpleName(),
                    GreedoLayoutManager.class.getSimpleName()));
        }

        GreedoLayoutManager glm = (GreedoLayoutManager) layoutManager;
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position, so they keep whatever
        // offsets outRect already held.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // All view get spaces on bottom for breathing room
        outRect.top = 0;
        outRect.bottom = mSpacing;
        outRect.left = 0;
        // Right spacing is the gap between neighbours in a row. It is removed for the last item so
        // rows stay flush with the right edge.
        outRect.right = mSpacing;

        if (GreedoSpacingItemDecoration.isTopChild(adapterPosition, glm)) {
            // Only the first row gets top spacing. Lower rows are spaced by the bottom offset of
            // the row above.
            outRect.top = mSpacing;
        }

        if (GreedoSpacingItemDecoration.isLeftChild(adapterPosition, glm)) {
            outRect.left = 0;
        }

        if (GreedoSpacingItemDecoration.isRightChild(adapterPosition, glm)) {
            outRect.right = 0;
        }
    }

}
