// Stand-in for Realm (can't run here: native library): proxy interface the model constructors check for.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
