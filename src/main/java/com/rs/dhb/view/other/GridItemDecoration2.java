/*
 * Item offsets for grid lists that give the same spacing between columns, at both side edges and
 * between rows, while keeping every column equally wide. Non-grid managers and full-span items get
 * no offsets.
 */
package com.rs.dhb.view.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：项之间与四周都为spacing，占满一行的项(页脚)不加
 */
public class GridItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        if (params.getSpanSize() == spanCount) {
            return;
        }
        // Example with spacing 30 and 3 spans: column 0 gets left 30 and right 10, column 1 gets
        // 20 and 20, column 2 gets 10 and 30. Neighbouring gaps sum to 30, and each column loses
        // 40 in total.
        int column = params.getSpanIndex();
        // 每列分得的左右间距之和相同，各列宽度一致
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first spanCount adapter positions get a top gap; lower rows are spaced by the
        // bottom offset of the row above.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
