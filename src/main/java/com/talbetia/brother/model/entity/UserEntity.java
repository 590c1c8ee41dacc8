/*
 * The signed-in user's profile: id, name, phone, sex, avatar url and an AddressEntity. Only the
 * phone can be changed here, and getDisplayName falls back to a masked phone.
 */
package com.talbetia.brother.model.entity;

import com.talbetia.brother.util.MaskUtils;

import org.apache.commons.lang3.StringUtils;

public class UserEntity extends BaseEntity {

    private long userId;
    private String name;
    private String phone;
    private String sex;
    private String iconurl;
    private AddressEntity addressInfo;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AddressEntity getAddressInfo() {
        return addressInfo;
    }

    /**
     * The name, or the masked phone when the user has no name.
     */
    public String getDisplayName() {
        // A null name and an empty name both fail isNotEmpty, so either one shows the phone
        // through MaskUtils.maskPhone.
        return StringUtils.isNotEmpty(name) ? name : MaskUtils.maskPhone(phone);
    }
}
