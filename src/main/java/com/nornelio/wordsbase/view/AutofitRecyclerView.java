/*
 * A grid view that sets its column count from its own width. It starts with a GridLayoutManager of
 * one span, and after each measure it divides the measured width by the column width read from the
 * layout attributes.
 */
package com.nornelio.wordsbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid RecyclerView that fits as many columns as its width allows, each at least
 * android:columnWidth wide. Without a column width it keeps one column.
 */
public class AutofitRecyclerView extends RecyclerView {

    private GridLayoutManager layoutManager;
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            // -1 stands for an absent attribute, and it stops onMeasure from changing the span
            // count.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        // One span is the starting value; a positive column width replaces it on the first
        // measure.
        layoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // With a width of 1080 px and a column width of 300 px this gives 3 spans; a width
            // narrower than one column still gives 1.
            layoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }

    /**
     * Holds the count from the last measure, or 1 before any measure.
     */
    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }
}
