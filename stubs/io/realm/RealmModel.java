// Stand-in for Realm (can't run here: native library): marker interface for stored model classes.
package io.realm;

public interface RealmModel {
}
