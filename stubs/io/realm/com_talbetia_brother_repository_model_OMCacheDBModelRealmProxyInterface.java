// Stand-in for Realm (can't run here: native library): the accessor interface Realm generates for OMCacheDBModel.
package io.realm;

public interface com_talbetia_brother_repository_model_OMCacheDBModelRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$value();

    void realmSet$value(String value);
}
