/*
 * Lets subclasses write a primitive float while callers set a boxed Float; a null value throws
 * NullPointerException on unboxing.
 */
package property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public abstract void setFloat(T object, float f);

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setFloat(object, value.floatValue());
    }
}
