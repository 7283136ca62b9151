/*
 * Sends a plain SMS: copies the request's matching properties into a new SmsSendRecordDTO and
 * returns the response code that SmsService.send gives back.
 */
package com.syletec.message.controller;

import com.syletec.message.api.SmsMessageApi;
import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.SmsMessageReq;
import com.syletec.message.model.SmsSendRecordDTO;
import com.syletec.message.service.SmsService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短信发送接口实现
 */
@RestController
@RequiredArgsConstructor
public class SmsMessageController implements SmsMessageApi {

    private final SmsService smsService;

    @Override
    public BaseStatus send(String tenantId, SmsMessageReq req) {
        SmsSendRecordDTO sms = new SmsSendRecordDTO();
        // Only properties with the same name and a compatible type are copied. The tenant is
        // passed to send separately.
        BeanUtils.copyProperties(req, sms);
        return new BaseStatus(smsService.send(tenantId, sms));
    }
}
