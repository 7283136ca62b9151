/*
 * Response status plus the id of the record that carried the message.
 */
package com.syletec.message.model;

import com.syletec.message.constant.ResponseCodeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发送验证码(或重发短信)的响应
 */
@Data
@NoArgsConstructor
public class AuthCodeResp extends BaseStatus {

    @ApiModelProperty("消息ID，即发送记录的ID")
    private String msgId;

    public AuthCodeResp(ResponseCodeEnum status, Long msgId) {
        super(status);
        // A null id turns into the text null here.
        this.msgId = String.valueOf(msgId);
    }
}
