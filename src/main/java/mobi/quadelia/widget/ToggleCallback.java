/*
 * Callback that receives a boolean toggle state.
 */
package mobi.quadelia.widget;

public interface ToggleCallback {
    void onToggled(boolean z);
}
