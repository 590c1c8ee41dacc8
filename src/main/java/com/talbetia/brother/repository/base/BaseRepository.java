package com.talbetia.brother.repository.base;

import com.talbetia.brother.ui.app.OMApp;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.v;

import java.util.Collection;

public class BaseRepository {

    protected static long getUserId(){
        return OMApp.getDataManager().getUserId();
    }

    /**
     * Null is rejected with IllegalArgumentException before any Realm is opened.
     */
    protected static boolean saveModel(v model) {
        if (model == null) {
            throw new IllegalArgumentException("null model");
        }
        return saveObject(model);
    }

    /**
     * Returns false for anything that is neither a v nor a Collection, and false when the
     * transaction throws.
     */
    private static boolean saveObject(final Object obj) {
        boolean isSuccess = false;
        if (obj instanceof v || obj instanceof Collection) {
            Realm realm = Realm.l();
            if (realm != null) {
                try {
                    realm.a(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (obj instanceof v) {
                                realm.a((v) obj);
                            } else {
                                // Unchecked cast; the elements are not checked to be v.
                                realm.a((Collection<v>) obj);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The finally block still closes the realm before this false is returned.
                    return isSuccess;
                } finally {
                    realm.close();
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Null results count as deleted. The realm is supplied by the caller and left open here; the
     * caller closes it.
     */
    protected static boolean deleteResults(RealmResults results, Realm realm) {
        if (results == null) {
            return true;
        } else {
            realm.b();
            boolean isDeleted = results.a();
            realm.c();
            return isDeleted;
        }
    }
}
