/*
 * Sets offsets only along the list's axis. Horizontal LinearLayoutManager lists get left/right
 * gaps, and any other layout manager gets top/bottom gaps. The gap size is read from a dimension
 * resource on each call.
 */
package com.renledex.game.newfram.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.game.R;

/**
 * Even gaps between the items of a linear list, along its orientation. The two flags add the same
 * gap before the first item and after the last one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean mSpaceBeforeFirst;
    private final boolean mSpaceAfterLast;

    public SpacesItemDecoration(boolean spaceBeforeFirst, boolean spaceAfterLast) {
        mSpaceBeforeFirst = spaceBeforeFirst;
        mSpaceAfterLast = spaceAfterLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is not bound to an adapter position, for example during removal, keeps its
        // current offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int space = parent.getResources().getDimensionPixelSize(R.dimen.widget_item_space);
        int count = state.getItemCount();
        // The gap goes before each item. With both flags false and 3 items, item 0 gets 0 and
        // items 1 and 2 get the gap before them, so gaps appear only between items.
        int before = position == 0 ? (mSpaceBeforeFirst ? space : 0) : space;
        // A trailing gap goes only on the last item, and only when its flag is set.
        int after = position == count - 1 && mSpaceAfterLast ? space : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
