/*
 * Stores string values in Realm as OMCacheDBModel rows looked up by their "name" field. When
 * hasUser is true, the stored name is the MD5 of the given name joined with the current user id,
 * which keeps entries separate per user. The get, put and remove methods must derive the name in
 * the same way, or entries become unreachable.
 */
package com.talbetia.brother.repository.base;

import com.talbetia.brother.repository.model.OMCacheDBModel;
import com.talbetia.brother.util.Md5Utils;

import io.realm.Realm;
import io.realm.RealmResults;

public class CacheRepository extends BaseRepository{

    public static String getValue(String name) {
        return getValue(name, false);
    }

    public static String getValue(String name, boolean hasUser) {
        String nameEncrypt = name;
        if (hasUser){
            // For example, name "token" and user id 42 produce md5("token42") as the stored key.
            nameEncrypt = Md5Utils.md5(nameEncrypt + getUserId());
        }
        // The value is read before try-with-resources closes the Realm.
        try (Realm realm = Realm.getDefaultInstance()) {
            OMCacheDBModel cacheDBModel =
                realm.where(OMCacheDBModel.class).equalTo("name", nameEncrypt).findFirst();
            if (cacheDBModel != null) {
                return cacheDBModel.getValue();
            }
        }
        // Null means that no row matches, and also covers a row that exists but holds a null
        // value.
        return null;
    }

    public static boolean putValue(String name, String value) {
        return putValue(name, value, false);
    }

    public static boolean putValue(String name, String value, boolean hasUser) {
        String nameEncrypt = name;
        if (hasUser){
            nameEncrypt = Md5Utils.md5(nameEncrypt + getUserId());
        }
        // The save goes through saveModel, so an existing row with the same primary key is
        // overwritten rather than duplicated.
        return saveModel(new OMCacheDBModel(nameEncrypt, value));
    }

    public static boolean remove(String name) {
        return remove(name, false);
    }

    public static boolean remove(String name, boolean hasUser) {
        String nameEncrypt = name;
        if (hasUser) {
            nameEncrypt = Md5Utils.md5(name + getUserId());
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults cacheResult =
                realm.where(OMCacheDBModel.class).equalTo("name", nameEncrypt).findAll();
            // An absent key counts as successfully removed.
            if (cacheResult == null || cacheResult.size() <= 0) {
                return true;
            }
            // deleteResults runs its own write transaction on this Realm, and the Realm is closed
            // afterwards by try-with-resources.
            return deleteResults(cacheResult, realm);
        }
    }
}
