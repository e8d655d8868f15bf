/*
 * Tells ItemTouchHelper that any item may be dragged up, down, left or right and swiped in no
 * direction, and forwards each step to the listener as adapter positions. Whether a move counts
 * depends on the listener, because onMove returns its answer. clearView calls complete once the
 * dragged item is released.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag in all four directions, started by the caller (startDrag) rather than by a long press;
 * no swipe. Moves and the end of a drag go to the listener.
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private final OnItemTouchCallbackListener listener;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts only when the owner calls startDrag on a holder.
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A true result tells ItemTouchHelper that the move took place, so the listener should
        // already have reordered its data and notified the adapter.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super.clearView has reset the dragged view.
        listener.complete();
    }

    public interface OnItemTouchCallbackListener {
        void onSwiped(int adapterPosition);

        boolean onMove(int srcPosition, int targetPosition);

        void complete();
    }
}
