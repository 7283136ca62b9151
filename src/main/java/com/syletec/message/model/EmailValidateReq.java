/*
 * Input for checking an emailed verification code through AuthCodeService.verify.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 校验邮件验证码的请求
 */
@Data
public class EmailValidateReq {

    @ApiModelProperty(value = "邮箱账号", required = true)
    private String email;

    @ApiModelProperty(value = "验证码", required = true)
    private String code;

    /**
     * A null value lets the lookup accept any msgId for the address.
     */
    @ApiModelProperty("消息ID(发送验证码时返回，不传时校验最近发送的验证码)")
    private String msgId;
}
