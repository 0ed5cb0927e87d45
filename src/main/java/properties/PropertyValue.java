package properties;

/**
 * A value read from a property list: a dictionary, a number or boolean, a string or an array.
 */
public abstract class PropertyValue {}
