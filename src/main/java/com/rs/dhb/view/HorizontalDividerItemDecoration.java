/*
 * Reserves space under each row and paints a filled rectangle there, leaving the last adapter item
 * undivided; getItemOffsets and onDraw share hasDivider, so the gap and the drawn line agree.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/** 列表行之间的横向分割线(最后一行之下不画) */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // In a five-item list positions 0 to 3 get a divider; views with no adapter position, such
        // as ones being removed, get none.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its horizontal padding, ignoring child margins.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starting below the bottom margin and adding translationY keeps the line attached
                // to rows while they animate.
                int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
                c.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults give a light gray line one pixel thick.
         */
        private int color = Color.LTGRAY;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(@DimenRes int sizeId) {
            // The dimension is resolved to pixels immediately, rounded to an integer.
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
