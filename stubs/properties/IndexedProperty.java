// Stand-in for the android.util.Property subclasses that R8 merged into one class (kind = which property): each
// reads and writes the float field named by the property on its target (kind 8: an indeterminate progress delegate's
// animationFraction, which also moves the delegate's segments).
package properties;

import android.util.Property;

import java.lang.reflect.Field;

import progress.indicator.IndeterminateDelegate;

public class IndexedProperty extends Property<Object, Float> {
    public final int kind;

    public IndexedProperty(String name, int kind, Class<Float> type) {
        super(type, name);
        this.kind = kind;
    }

    private Field field(Object target) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(getName());
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(getName());
    }

    @Override
    public Float get(Object target) {
        try {
            return field(target).getFloat(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void set(Object target, Float value) {
        try {
            field(target).setFloat(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (kind == 8 && target instanceof IndeterminateDelegate) {
            ((IndeterminateDelegate) target).updateSegments(value);
        }
    }
}
