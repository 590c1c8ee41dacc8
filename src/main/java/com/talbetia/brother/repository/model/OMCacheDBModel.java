/*
 * Realm entity that stores one cached string value under a name, and the name is the primary key,
 * so each name maps to one record. The public getters and setters go through the
 * realmGet$/realmSet$ accessors so that a Realm proxy subclass can override them and read or write
 * the stored row instead of the plain fields.
 */
package com.talbetia.brother.repository.model;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.com_talbetia_brother_repository_model_OMCacheDBModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class OMCacheDBModel implements com_talbetia_brother_repository_model_OMCacheDBModelRealmProxyInterface, RealmModel {

    @PrimaryKey
    private String name;
    private String value;

    public OMCacheDBModel() {
        //Realm代理对象需要注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The context is injected before the two setters run, so on a proxy the values pass through
     * its overridden accessors.
     */
    public OMCacheDBModel(String name, String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
        realmSet$value(value);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }
}
