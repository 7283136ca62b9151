/*
 * Exposes saving, deleting and looking up a tenant's email templates over EmailTemplateService,
 * wrapping results in DefaultResponse with SUCCESS. Failures such as a missing template or a
 * duplicate code arrive as MessageException, which ErrorHandler turns into responses.
 */
package com.syletec.message.controller;

import com.syletec.message.api.EmailTemplateApi;
import com.syletec.message.model.DefaultResponse;
import com.syletec.message.model.EmailTemplateDTO;
import com.syletec.message.model.EmailTemplateReq;
import com.syletec.message.model.PageResult;
import com.syletec.message.service.EmailTemplateService;

import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.RestController;

/**
 * 邮件模板接口实现
 */
@RestController
@RequiredArgsConstructor
public class EmailTemplateController implements EmailTemplateApi {

    private final EmailTemplateService templateService;

    @Override
    public DefaultResponse saveTemplate(String tenantId, EmailTemplateReq template) {
        return new DefaultResponse<>(SUCCESS, templateService.save(tenantId, template));
    }

    @Override
    public DefaultResponse deleteTemplateById(String tenantId, Long id) {
        templateService.delete(tenantId, id);
        // Deletion returns no data. A missing or other-tenant id has already thrown before this
        // point.
        return new DefaultResponse<>(SUCCESS, null);
    }

    @Override
    public DefaultResponse pageQuery(String tenantId, Long appId, String templateCode, String templateName,
                                     Integer templateType, Integer page, Integer size) {
        // Runs the same query as find, only wrapped in a DefaultResponse; find itself answers with
        // the bare PageResult.
        return new DefaultResponse<>(SUCCESS, find(tenantId, appId, templateCode, templateName, templateType, page, size));
    }

    @Override
    public PageResult<EmailTemplateDTO> find(String tenantId, Long appId, String templateCode, String templateName,
                                             Integer templateType, Integer page, Integer size) {
        // templateCode and templateName are matched as substrings, while appId and templateType
        // must be equal.
        return templateService.page(tenantId, appId, templateCode, templateName, templateType, page, size);
    }

    @Override
    public DefaultResponse<EmailTemplateDTO> queryTemplateById(String tenantId, Long id) {
        return new DefaultResponse<>(SUCCESS, templateService.get(tenantId, id));
    }

    @Override
    public DefaultResponse<Boolean> exists(String tenantId, Long appId, String templateCode) {
        // True only when a template with exactly this appId and code exists for the tenant.
        return new DefaultResponse<>(SUCCESS, templateService.find(tenantId, appId, templateCode) != null);
    }
}
