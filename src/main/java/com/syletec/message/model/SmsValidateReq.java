/*
 * Input for checking an SMS verification code; mobile and code must be non-empty when the request
 * is validated.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

/**
 * 校验短信验证码的请求
 */
@Data
public class SmsValidateReq {

    @ApiModelProperty(value = "手机号", required = true)
    @NotEmpty(message = "手机号码不能为空。")
    private String mobile;

    @ApiModelProperty(value = "验证码", required = true)
    @NotEmpty(message = "验证码不能为空。")
    private String code;

    /**
     * A null value lets verify check the newest code for the number.
     */
    @ApiModelProperty("消息ID(发送验证码时返回，不传时校验最近发送的验证码)")
    private String msgId;
}
