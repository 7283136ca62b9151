/*
 * Queries, looks up and resends a tenant's SMS records through SmsService.
 */
package com.syletec.message.controller;

import com.syletec.message.api.SmsManagementApi;
import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.DefaultResponse;
import com.syletec.message.model.SmsSendRecordDTO;
import com.syletec.message.service.SmsService;

import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.RestController;

/**
 * 短信管理接口实现
 */
@RestController
@RequiredArgsConstructor
public class SmsManagementController implements SmsManagementApi {

    private final SmsService smsService;

    @Override
    public DefaultResponse querySendResults(String tenantId, String phoneNo, Long id, Integer page, Integer size) {
        return new DefaultResponse<>(SUCCESS, smsService.page(tenantId, phoneNo, id, page, size));
    }

    @Override
    public SmsSendRecordDTO findSmsSendRecord(String tenantId, String outId) {
        // Answers with the bare record rather than a DefaultResponse wrapper.
        return smsService.findByOutId(tenantId, outId);
    }

    @Override
    public AuthCodeResp resend(String tenantId, Long id) {
        // The response's msgId is the requested id itself. The result comes from delivering the
        // stored record again, called synchronously.
        return new AuthCodeResp(smsService.deliver(smsService.get(tenantId, id)), id);
    }
}
