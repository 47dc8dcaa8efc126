/*
 * Splits each row's gap among the columns using the item's adapter position, so an item's right
 * offset plus its neighbour's left offset always adds up to one spacing.
 */
package com.valdevik.xskill.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Even gaps of spacingDp between the items of a grid of spanCount columns; with includeEdge the
 * outer edges get the same gap.
 */
class GridSpacingItemDecoration(private val spanCount: Int, spacingDp: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    /**
     * Converted from dp to pixels once, when the decoration is built.
     */
    private val spacing = SizeUtils.dp2px(spacingDp.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With 3 columns and 30 px, the columns get left/right offsets of 30/10, 20/20 and
            // 10/30, so every inner gap and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets a top gap, and every row gets a bottom one.
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // Without edges, 3 columns at 30 px get 0/20, 10/10 and 20/0, so the inner gaps stay
            // 30 and the sides get none.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
