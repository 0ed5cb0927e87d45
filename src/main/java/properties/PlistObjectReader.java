package properties;

import app.profile.TaggedHolder;

import flags.RemoteFlag;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import parsing.PropertyParseException;

/**
 * Maps a property list dictionary onto a new object: each field takes the entry under its own
 * name. Fields of the type and of its superclasses are filled; static and synthetic ones are not.
 */
public class PlistObjectReader {
    private final PropertyMap root;

    public PlistObjectReader(PropertyMap root) {
        this.root = root;
    }

    /**
     * Returns null when the type has no no-argument constructor or cannot be instantiated
     * (interfaces, abstract classes). A missing entry, or one of another type than the field's,
     * leaves the field at the value the constructor gave it. A nested dictionary fills a field of
     * its own type, read with the path extended by the key.
     */
    public Object read(Class type, TaggedHolder path) {
        return read(root, type, path);
    }

    private static Object read(PropertyMap map, Class type, TaggedHolder path) {
        Object instance;
        try {
            // getDeclaredConstructor also finds a private no-argument constructor; setAccessible
            // lets it run.
            Constructor constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // Also catches an exception thrown by the constructor itself, which likewise gives
            // null.
            return null;
        }
        // Stops before Object; a superclass field with the same name as a subclass field reads the
        // same key.
        for (Class c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields belong to the class, and synthetic ones such as an inner class's
                // outer reference have no entry.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // A failure on one field leaves that field alone and does not stop the others.
                    fill(instance, field, map, path);
                } catch (PropertyParseException | IllegalAccessException e) {
                    // The field keeps its default.
                }
            }
        }
        return instance;
    }

    private static void fill(Object instance, Field field, PropertyMap map, TaggedHolder path) throws PropertyParseException, IllegalAccessException {
        String key = field.getName();
        Class t = field.getType();
        // A PropertyParseException from these getters is caught in read, so the field keeps its
        // constructor value.
        if (t == int.class || t == Integer.class) {
            field.set(instance, RemoteFlag.getIntProperty(key, map));
        } else if (t == double.class || t == Double.class) {
            field.set(instance, RemoteFlag.getDoubleProperty(key, map));
        } else if (t == float.class || t == Float.class) {
            field.set(instance, RemoteFlag.getFloatProperty(key, map));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(instance, RemoteFlag.getBooleanProperty(key, map));
        } else {
            // Other types need the raw entry: a string for a String field, a dictionary for an
            // object field.
            PropertyValue value = map.find(key);
            if (t == String.class) {
                if (value instanceof StringValue) {
                    field.set(instance, ((StringValue) value).value);
                }
            } else if (value instanceof PropertyMap) {
                Object nested = read((PropertyMap) value, t, path.appendPath(key));
                // Null means the nested type could not be built, so the field keeps its value.
                if (nested != null) {
                    field.set(instance, nested);
                }
            }
        }
    }
}
