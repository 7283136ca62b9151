/*
 * Carries a response code with a runtime failure message, so the caller can be answered with that
 * code.
 */
package com.syletec.message.service;

import com.syletec.message.constant.ResponseCodeEnum;

import lombok.Getter;

/**
 * 业务处理失败，以响应码回给调用方
 */
@Getter
public class MessageException extends RuntimeException {

    private final ResponseCodeEnum status;

    public MessageException(ResponseCodeEnum status, String message) {
        super(message);
        this.status = status;
    }
}
