/*
 * Provides static Realm helpers for repository subclasses. saveModel rejects null and then hands
 * off to saveObject, which opens the default Realm, upserts inside a transaction and always closes
 * it. deleteResults instead works in a Realm supplied and owned by the caller.
 */
package com.talbetia.brother.repository.base;

import com.talbetia.brother.ui.app.OMApp;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmModel;

import java.util.Collection;

public class BaseRepository {

    protected static long getUserId(){
        return OMApp.getDataManager().getUserId();
    }

    /**
     * A null model fails fast with an exception rather than returning false.
     */
    protected static boolean saveModel(RealmModel model) {
        if (model == null) {
            throw new IllegalArgumentException("null model");
        }
        return saveObject(model);
    }

    /**
     * Returns false for anything that is neither a RealmModel nor a Collection, and false when the
     * transaction throws.
     */
    private static boolean saveObject(final Object obj) {
        boolean isSuccess = false;
        // A single model and a collection of models both go through copyToRealmOrUpdate, which
        // updates existing rows that share a primary key rather than duplicating them.
        if (obj instanceof RealmModel || obj instanceof Collection) {
            Realm realm = Realm.getDefaultInstance();
            if (realm != null) {
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (obj instanceof RealmModel) {
                                realm.copyToRealmOrUpdate((RealmModel) obj);
                            } else {
                                // Unchecked cast; the elements are not checked to be RealmModels.
                                realm.copyToRealmOrUpdate((Collection<RealmModel>) obj);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning from the catch block still runs finally, so the Realm is closed on
                    // both the failure and the success path.
                    return isSuccess;
                } finally {
                    realm.close();
                }
            }
            // This is reached after the transaction completes without throwing.
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * The caller owns the Realm and must not already be inside a write transaction. A null result
     * set is treated as nothing left to delete.
     */
    protected static boolean deleteResults(RealmResults results, Realm realm) {
        if (results == null) {
            return true;
        } else {
            // Realm only permits deletes inside a write transaction, so the delete is wrapped in
            // begin and commit.
            realm.beginTransaction();
            boolean isDeleted = results.deleteAllFromRealm();
            realm.commitTransaction();
            return isDeleted;
        }
    }
}
