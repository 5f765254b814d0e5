/*
 * Empty marker interface that ViewFlowListener extends.
 */
package mobi.quadelia.widget;

public abstract interface FlowMarker 
{
}
