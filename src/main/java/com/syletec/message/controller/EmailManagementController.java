/*
 * Resends and looks up stored email records for a tenant, delegating each call to EmailService.
 */
package com.syletec.message.controller;

import com.syletec.message.api.EmailManagementApi;
import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.DefaultResponse;
import com.syletec.message.service.EmailService;

import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.RestController;

/**
 * 邮件管理接口实现
 */
@RestController
@RequiredArgsConstructor
public class EmailManagementController implements EmailManagementApi {

    private final EmailService emailService;

    @Override
    public BaseStatus reSend(String tenantId, Long id) {
        // Resending reuses the stored recipients, subject, content and attachment list as
        // recorded. It runs synchronously and overwrites the record's previous result.
        return new BaseStatus(emailService.deliver(emailService.get(tenantId, id)));
    }

    @Override
    public DefaultResponse querySendResult(String tenantId, String account, Long id, Integer page, Integer size) {
        // account matches a whole address in the comma-separated receivers, not a fragment of one.
        return new DefaultResponse<>(SUCCESS, emailService.page(tenantId, account, id, page, size));
    }

    @Override
    public DefaultResponse queryEmailById(String tenantId, Long id) {
        return new DefaultResponse<>(SUCCESS, emailService.get(tenantId, id));
    }
}
