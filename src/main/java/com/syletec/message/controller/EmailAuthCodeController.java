/*
 * Sends verification codes by email and checks codes sent earlier. Sending builds an
 * EmailContentReq from the request, then records and delivers it through EmailService
 * synchronously. Only after that does it store the code through AuthCodeService, keyed by the
 * address and the new record id. Validation only asks AuthCodeService.
 */
package com.syletec.message.controller;

import com.syletec.message.api.EmailAuthCodeApi;
import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.EmailAuthCodeReq;
import com.syletec.message.model.EmailContentReq;
import com.syletec.message.model.EmailSendRecordDTO;
import com.syletec.message.model.EmailValidateReq;
import com.syletec.message.model.SmsValidateResp;
import com.syletec.message.service.AuthCodeService;
import com.syletec.message.service.EmailService;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 邮件验证码接口实现
 */
@RestController
@RequiredArgsConstructor
public class EmailAuthCodeController implements EmailAuthCodeApi {

    private final EmailService emailService;
    private final AuthCodeService authCodeService;

    /**
     * 有模板代码时以模板发送(参数 code 为验证码)，否则以文字发送；发送完才回复
     */
    @Override
    public AuthCodeResp sendAuthCode(String tenantId, EmailAuthCodeReq req) {
        String code = authCodeService.newCode();
        EmailContentReq content = new EmailContentReq();
        BeanUtils.copyProperties(req, content);
        // The code is offered to a template as ${code}. The plain text set next is what goes out
        // when no template code is given, because a template replaces both subject and content.
        content.setProps(Map.of("code", code));
        content.setContent(authCodeService.text(code, req.getExpireTime()));
        EmailSendRecordDTO email = emailService.record(tenantId, content);
        ResponseCodeEnum result = emailService.deliver(email);
        // The record id doubles as the msgId the caller later passes to validate. The code is
        // saved whatever the delivery result was, and the response carries that result.
        req.setMsgId(String.valueOf(email.getId()));
        authCodeService.save(tenantId, req.getEmail(), req.getMsgId(), code, req.getExpireTime());
        return new AuthCodeResp(result, email.getId());
    }

    @Override
    public SmsValidateResp validate(String tenantId, EmailValidateReq req) {
        // With a null msgId, the check runs against the newest code stored for the address.
        return authCodeService.verify(tenantId, req.getEmail(), req.getCode(), req.getMsgId());
    }
}
