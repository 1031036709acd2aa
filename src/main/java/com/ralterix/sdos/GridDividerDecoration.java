package com.ralterix.sdos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint;

    public GridDividerDecoration(Context context) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.dividerPaint = new Paint(1);

        dividerPaint.setColor(context.getResources().getColor(R.color.divider));

        dividerPaint.setStyle(Paint.Style.FILL);
    }

    // 1px right and bottom gaps; the outer edge of the grid drops the matching gap
    @Override
    public final void getItemOffsets(Rect rect, int itemPosition, RecyclerView parent) {
        int spanCount;


        RecyclerView.LayoutManager layoutManager12 = parent.getLayoutManager();
        if (layoutManager12 instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager12).getSpanCount();
        } else if (layoutManager12 instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager12).getSpanCount();
        } else {
            spanCount = -1;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        int totalCount = adapter.getItemCount();

        RecyclerView.LayoutManager layoutManager1 = parent.getLayoutManager();

        if (layoutManager1 instanceof GridLayoutManager) {
            // Last-row test: with 10 items and 3 columns, 10 - ((10 - 1) % 3 + 1) = 9, so only item 9 keeps
            // just the right gap. With 9 items the last row is full, the threshold is 6, and items 6 to 8 match.
            if (itemPosition >= totalCount - ((totalCount - 1) % spanCount + 1)) {
                // A last-row item at the row end sits on both outer edges and keeps no gap.
                rect.set(0, 0, (itemPosition + 1) % spanCount == 0 ? 0 : 1, 0);
                return;
            }
        } else if (layoutManager1 instanceof StaggeredGridLayoutManager) {
            // When the grid is vertical the grid rule above applies. Otherwise the last-row and row-end tests
            // swap places.
            if (((StaggeredGridLayoutManager) layoutManager1).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if (itemPosition >= totalCount - totalCount % spanCount) {
                    rect.set(0, 0, 1, 0);
                    return;
                }
            } else if ((itemPosition + 1) % spanCount == 0) {
                rect.set(0, 0, 1, 0);
                return;
            }
        }

        // This point is reached only when the last-row test above did not match.
        RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();

        if (layoutManager2 instanceof GridLayoutManager) {
            // Row end: with 3 columns, items 2, 5 and 8 keep only the bottom gap.
            if ((itemPosition + 1) % spanCount == 0) {
                rect.set(0, 0, 0, 1);
                return;
            }
        } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager2).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    rect.set(0, 0, 0, 1);
                    return;
                }
            } else if (itemPosition >= totalCount - totalCount % spanCount) {
                rect.set(0, 0, 0, 1);
                return;
            }
        }

        rect.set(0, 0, 1, 1);
    }

    /**
     * Lines cover each child's margins and are 1px thick, matching the gaps set in getItemOffsets. They are
     * drawn for every visible child, including children whose gap was dropped.
     */
    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        View child;
        ViewGroup.MarginLayoutParams params;

        // Horizontal lines below each child
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int startLine = child.getLeft() - params.leftMargin;
            // The extra 1px carries each horizontal line across the vertical line on its right, so
            // the corners join.
            int endLine = child.getRight() + params.rightMargin + 1;
            int topLine = child.getBottom() + params.bottomMargin;
            int bottomLine = topLine + 1;
            Paint paint = dividerPaint;
            if (paint != null) {
                Paint paint2 = paint;
                c.drawRect(startLine, topLine, endLine, bottomLine, paint2);
            }
        }


        // Vertical lines right of each child
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int topLine = child.getTop() - params.topMargin;
            int bottomLine = child.getBottom() + params.bottomMargin;
            int startLine = child.getRight() + params.rightMargin;
            int endLine = startLine + 1;
            Paint paint = dividerPaint;
            if (paint != null) {
                Paint paint2 = paint;
                c.drawRect(startLine, topLine, endLine, bottomLine, paint2);
            }
        }
    }
}
