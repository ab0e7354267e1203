/*
 * Helpers that test whether a reflected type is a primitive class and map primitive classes to
 * their boxed wrappers.
 */
package json.adapter;

import java.lang.reflect.Type;

public final class TypeUtils {
    public static boolean isPrimitiveClass(Type type) {
        // Any Type that is not a Class, such as a parameterized type, gives false.
        return type instanceof Class && ((Class)type).isPrimitive();
    }

    public static <T> Class<T> wrapPrimitive(Class<T> clazz) {
        if(clazz == Integer.TYPE) {
            return (Class<T>)Integer.class;
        } else if(clazz == Float.TYPE) {
            return (Class<T>)Float.class;
        } else if(clazz == Byte.TYPE) {
            return (Class<T>)Byte.class;
        } else if(clazz == Double.TYPE) {
            return (Class<T>)Double.class;
        } else if(clazz == Long.TYPE) {
            return (Class<T>)Long.class;
        } else if(clazz == Character.TYPE) {
            return (Class<T>)Character.class;
        } else if(clazz == Boolean.TYPE) {
            return (Class<T>)Boolean.class;
        } else if(clazz == Short.TYPE) {
            return (Class<T>)Short.class;
        } else {
            // void maps to Void, and any non-primitive class comes back unchanged, e.g. String
            // stays String while int gives Integer.
            return clazz == Void.TYPE?(Class<T>)Void.class:clazz;
        }
    }
}
