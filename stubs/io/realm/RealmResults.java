// Stand-in for Realm (can't run here: native library): a list of query matches that can delete them from the store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;
    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        synchronized (realm.store) {
            for (E object : this) {
                List<Object> stored = realm.store.get(object.getClass());
                if (stored != null) {
                    stored.removeIf(o -> o == object);
                }
            }
        }
        clear();
        return true;
    }
}
