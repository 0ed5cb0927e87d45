// Stand-in for Gson ObjectConstructor: makes a new instance (construct).
package reflect;

public interface ObjectFactory { Object createInstance(); }
