package com.renledex.game.newfram.module.main.home.classification;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.game.R;

/**
 * Equal gaps around the cells of the category grid: the outer edges and the gaps between
 * columns and rows all get the same width. A row that spans the whole grid gets no side gaps.
 */
public class MItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int space = parent.getResources().getDimensionPixelSize(R.dimen.widget_grid_space);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(space, position == 0 ? space : 0, space, space);
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = grid.getSpanCount();
        int column = params.getSpanIndex();
        boolean firstRow = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
        int top = firstRow ? space : 0;
        if (params.getSpanSize() == spanCount) {
            outRect.set(0, top, 0, space);
            return;
        }
        // Each cell gives up the same share of the inner gaps, so all columns stay equally wide.
        outRect.set(space - column * space / spanCount, top, (column + 1) * space / spanCount, space);
    }
}
