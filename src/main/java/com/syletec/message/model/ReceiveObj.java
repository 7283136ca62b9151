/*
 * One recipient of an email request, given either as an address or as a user id.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 收件人
 */
@Data
public class ReceiveObj implements Serializable {

    @ApiModelProperty("收件地址类型")
    private AddressType receiverType;

    /**
     * EmailService.record looks up user ids at the user center; any other type is used unchanged
     * as the address.
     */
    @ApiModelProperty("收件人：receiverType为email时为邮箱地址，为user时为用户ID")
    private String receiver;
}
