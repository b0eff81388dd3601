package tv.talnolio.testing;

import java.lang.reflect.Field;

/**
 * Clears static fields. Robolectric gives each test a new application but keeps the classes, so
 * singletons would otherwise hold the previous test's context, database or queue.
 */
public final class Statics {
    private Statics() {
    }

    public static void clear(Class<?> type, String... fields) {
        for (String name : fields) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> kind = field.getType();
                Object empty = null;
                if (kind == boolean.class) {
                    empty = Boolean.FALSE;
                } else if (kind == int.class) {
                    empty = 0;
                }
                field.set(null, empty);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + "." + name, e);
            }
        }
    }
}
