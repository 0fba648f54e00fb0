// Stand-in for com.chad.library.adapter.base.listener.OnItemClickListener (BRVAH 3.x), in the form the app
// implements it: called with the tapped item's position in the adapter's data (header rows not counted).
package com.chad.library.adapter.base.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
