/*
 * A named, typed accessor: subclasses must supply get, and set throws
 * UnsupportedOperationException naming the property unless it is overridden.
 */
package property;

public abstract class Property<T, V> {
    public final String mName;
    public final Class<V> mType;

    public abstract V get(T t);

    public Property(Class<V> type, String name) {
        this.mName = name;
        this.mType = type;
    }

    public void set(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public String getName() {
        return this.mName;
    }
}
