/*
 * A read-only city node with id and name; parentCity links to the enclosing city, so cities form a
 * chain upward.
 */
package com.talbetia.brother.model.entity;

public class CityEntity extends BaseEntity {

    private long id;
    private String name;
    private CityEntity parentCity;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CityEntity getParentCity() {
        return parentCity;
    }
}
