/*
 * Names the two kinds of recipient address a message can target.
 */
package com.syletec.message.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * @description 收件地址类型
 */
public enum AddressType {
    /**
     * 邮箱
     */
    email,
    /**
     * 用户
     */
    user;

    /**
     * Jackson calls this when deserializing; matching is exact and case-sensitive against the
     * constant names, so "Email" or any unknown value yields null rather than an exception.
     */
    @JsonCreator
    public static AddressType createAddressObj(String addressType){
        for (AddressType type : values()) {
             if(type.name().equals(addressType)){
                 return type;
             }
        }
        return null;
    }
}
