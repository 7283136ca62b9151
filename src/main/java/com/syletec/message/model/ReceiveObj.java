package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 收件人
 */
@Data
public class ReceiveObj implements Serializable {

    @ApiModelProperty(value = "收件地址类型", example = "email")
    private AddressType receiverType;

    @ApiModelProperty(value = "收件人：receiverType为email时为邮箱地址，为user时为用户ID", example = "someone@mail.example")
    private String receiver;
}
