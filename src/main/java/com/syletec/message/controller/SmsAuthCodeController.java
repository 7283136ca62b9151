/*
 * Sends SMS verification codes and checks them. sendAuthCode copies the request into a new SMS
 * record and puts the code either into template parameters or into plain text. It then sends
 * through SmsService and saves the code with AuthCodeService under the mobile number and the
 * record id.
 */
package com.syletec.message.controller;

import com.syletec.message.api.SmsAuthCodeApi;
import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.SmsCodeReq;
import com.syletec.message.model.SmsSendRecordDTO;
import com.syletec.message.model.SmsValidateReq;
import com.syletec.message.model.SmsValidateResp;
import com.syletec.message.service.AuthCodeService;
import com.syletec.message.service.SmsService;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短信验证码接口实现
 */
@RestController
@RequiredArgsConstructor
public class SmsAuthCodeController implements SmsAuthCodeApi {

    private final SmsService smsService;
    private final AuthCodeService authCodeService;

    /**
     * 有模板代码时验证码作为模板参数 code，否则写进短信内容
     */
    @Override
    public AuthCodeResp sendAuthCode(String tenantId, SmsCodeReq req) {
        String code = authCodeService.newCode();
        SmsSendRecordDTO sms = new SmsSendRecordDTO();
        BeanUtils.copyProperties(req, sms);
        if (req.getTemplateCode() != null && !req.getTemplateCode().isEmpty()) {
            // Builds the parameter JSON by hand, e.g. {"code":"004217"}. This stays valid JSON
            // because the code only holds digits.
            sms.setTemplateParamJson("{\"code\":\"" + code + "\"}");
        } else {
            sms.setContent(authCodeService.text(code, req.getExpireTime()));
        }
        ResponseCodeEnum result = smsService.send(tenantId, sms);
        // The id read from the record after sending becomes the msgId. The code is stored whatever
        // the send result was.
        req.setMsgId(String.valueOf(sms.getId()));
        authCodeService.save(tenantId, req.getMobile(), req.getMsgId(), code, req.getExpireTime());
        return new AuthCodeResp(result, sms.getId());
    }

    @Override
    public SmsValidateResp validate(String tenantId, SmsValidateReq req) {
        // Without a msgId, the newest code for this number is checked.
        return authCodeService.verify(tenantId, req.getMobile(), req.getCode(), req.getMsgId());
    }
}
