package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

import java.util.HashSet;

/**
 * Turns a drag over the grid (from DragSelectTouchListener) into selection changes on the list,
 * following one of the modes: Simple selects what the drag covers and deselects what it leaves;
 * the toggle modes flip the covered items and give back their earlier state when the drag leaves
 * them; the first-item modes apply the opposite of the first item's state to every covered item.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnAdvancedDragSelectListener {

    public enum Mode {
        Simple,
        ToggleAndUndo,
        FirstItemDependent,
        FirstItemDependentToggleAndUndo
    }

    /** The list whose selection the drag changes. */
    public interface ISelectionHandler {
        HashSet<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler mHandler;
    private Mode mMode = Mode.Simple;
    private HashSet<Integer> mOriginalSelection = new HashSet<>();
    private boolean mFirstWasSelected;

    public DragSelectionProcessor(ISelectionHandler handler) {
        mHandler = handler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        mMode = mode == null ? Mode.Simple : mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        mOriginalSelection = new HashSet<>(mHandler.getSelection());
        mFirstWasSelected = mOriginalSelection.contains(start);
        switch (mMode) {
            case Simple:
                mHandler.updateSelection(start, start, true, true);
                break;
            default:
                mHandler.updateSelection(start, start, !mFirstWasSelected, true);
                break;
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        mOriginalSelection = new HashSet<>();
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        switch (mMode) {
            case Simple:
                mHandler.updateSelection(start, end, isSelected, false);
                break;
            case ToggleAndUndo:
                for (int i = start; i <= end; i++) {
                    boolean was = mOriginalSelection.contains(i);
                    mHandler.updateSelection(i, i, isSelected ? !was : was, false);
                }
                break;
            case FirstItemDependent:
                mHandler.updateSelection(start, end, isSelected ? !mFirstWasSelected : mFirstWasSelected, false);
                break;
            case FirstItemDependentToggleAndUndo:
                for (int i = start; i <= end; i++) {
                    mHandler.updateSelection(i, i, isSelected ? !mFirstWasSelected : mOriginalSelection.contains(i), false);
                }
                break;
        }
    }
}
