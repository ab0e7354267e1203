/*
 * Lets subclasses write a primitive int while callers set a boxed Integer; a null value throws
 * NullPointerException on unboxing.
 */
package property;

public abstract class IntProperty<T> extends Property<T, Integer> {
    public abstract void setInt(T object, int i);

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(T object, Integer value) {
        setInt(object, value.intValue());
    }
}
