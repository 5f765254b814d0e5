/*
 * Listener for a ViewFlow that is told when it is attached to a flow and when the shown index
 * changes.
 */
package mobi.quadelia.widget;

public abstract interface ViewFlowListener extends FlowMarker
{
    public abstract void onFlowAttached(ViewFlow flow);
    public abstract void onIndexChanged(int index);
}
