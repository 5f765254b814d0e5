package mobi.quadelia.sdk;

/**
 * Empty class with no fields or methods.
 */
public class PureOrder {
}
