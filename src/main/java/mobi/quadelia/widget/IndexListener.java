/*
 * Callback that is given the new index whenever a selected position changes.
 */
package mobi.quadelia.widget;

public interface IndexListener {
    void onIndexChanged(int index);
}
