/*
 * An address record holding a contact name, phone, sex, a city id plus the resolved CityEntity,
 * and free-text detail; every field except id has a setter.
 */
package com.talbetia.brother.model.entity;

public class AddressEntity extends BaseEntity {

    private long id;
    private String name;
    private String phone;
    private String sex;
    private String cityId;
    private String detailed;
    private CityEntity city;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * The address accessors read and write the field named detailed, so code calling getAddress or
     * setAddress works on detailed.
     */
    public String getAddress() {
        return detailed;
    }

    public void setAddress(String address) {
        this.detailed = address;
    }

    public CityEntity getCity() {
        return city;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }
}
