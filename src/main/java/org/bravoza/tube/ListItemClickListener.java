/*
 * Receives the adapter position of a tapped list row.
 */
package org.bravoza.tube;

public interface ListItemClickListener {
    void onItemClickListener(int position);
}
