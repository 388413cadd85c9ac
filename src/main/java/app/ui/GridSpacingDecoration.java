/*
 * Sets per-item offsets for a grid RecyclerView: horizontal gaps by column position and vertical
 * gaps by whether the item sits in the first row. The span count comes from the
 * AutofitRecyclerView given to the constructor, not from the parent passed in. Header visibility
 * is read from AppConfig and GameConfig on every call, so both flags must agree for the header
 * rules to apply.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornelio.wordsbase.view.AutofitRecyclerView;

import app.game.fragment.DimenRes;
import app.games.GameConfig;
import ui.AppConfig;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private AutofitRecyclerView recyclerView;
    private int spacing;
    private int edgeSpacing;
    private boolean vertical = false;

    public GridSpacingDecoration(Context context, AutofitRecyclerView recyclerView, boolean vertical) {
        this.recyclerView = recyclerView;
        this.vertical = vertical;
        // Both sizes are read once here, choosing the vertical or regular dimension set from the
        // flag.
        this.spacing = context.getResources().getDimensionPixelSize(vertical ? DimenRes.SPACING_VERTICAL : DimenRes.SPACING);
        this.edgeSpacing = context.getResources().getDimensionPixelOffset(vertical ? DimenRes.EDGE_SPACING_VERTICAL : DimenRes.EDGE_SPACING);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires each child to carry GridLayoutManager layout params.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = recyclerView.getSpanCount();
        int spanIndex = layoutParams.getSpanIndex();
        int position = parent.getChildAdapterPosition(view);
        // When the header is enabled, the first item is the header and gets no spacing.
        if (AppConfig.headerVisible && GameConfig.getInstance().isHeaderEnabled() && position == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (spanCount > 1) {
            if (!this.vertical) {
                // Each inner edge gets half the spacing, so adjacent columns add up to a full gap:
                // with spacing 16 and three spans, columns get (0, 8), (8, 8) and (8, 0).
                if (spanIndex == 0) {
                    outRect.left = 0;
                    outRect.right = spacing / 2;
                } else if (spanIndex == spanCount - 1) {
                    outRect.left = spacing / 2;
                    outRect.right = 0;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
        // With the header on, the first row is shifted one position: for three spans, positions 1
        // to 3 count as the first row.
        int offset = (AppConfig.headerVisible && GameConfig.getInstance().isHeaderEnabled()) ? 1 : 0;
        if (position < spanCount + offset) {
            outRect.top = vertical ? (edgeSpacing * 2) : 0;
            outRect.bottom = vertical ? (edgeSpacing * 2) : 0;
        } else {
            // In the regular mode, rows after the first get the doubled edge spacing above them;
            // in the vertical mode they get it below only.
            outRect.top = vertical ? 0 : (edgeSpacing * 2);
            outRect.bottom = vertical ? (edgeSpacing * 2) : 0;
        }
    }
}
