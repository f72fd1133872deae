/*
 * Passes the clicked view and its list position to the handler.
 */
package com.dravibex.itv.config.i;

import android.view.View;

/**
 * Click listener for list items
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
