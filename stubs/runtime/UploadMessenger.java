// Stand-in for Kotlin stdlib Reflection.factory (ReflectionFactory).
package runtime;

public final class UploadMessenger { public static final Object INSTANCE = new Object(); }
