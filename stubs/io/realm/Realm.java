// Stand-in for Realm (can't run here: native library): in-memory store with the members the app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    /** Stored objects per realm file path, then per class. */
    private static final Map<String, Map<Class<?>, List<Object>>> FILES = new HashMap<>();
    static String filesDir;
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<Object>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    /**
     * Unlike Realm.init, sets no default configuration, so getDefaultInstance throws until
     * setDefaultConfiguration is called.
     */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration was set");
        }
        return new Realm(FILES.computeIfAbsent(defaultConfiguration.path, k -> new HashMap<>()));
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /**
     * Unlike Realm, writes work here without any open transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    @Override
    public void close() {
    }

    /**
     * Stores and returns the same object rather than a managed copy, and appends objects of
     * classes without a primary key where Realm throws.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<Object> list = store.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object id = read(key, object);
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(read(key, list.get(i)), id)) {
                        list.set(i, object);
                        return object;
                    }
                }
            }
            list.add(object);
            return object;
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealmOrUpdate(object));
        }
        return copied;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
