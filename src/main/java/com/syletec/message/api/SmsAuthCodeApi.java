package com.syletec.message.api;

import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.SmsCodeReq;
import com.syletec.message.model.SmsValidateReq;
import com.syletec.message.model.SmsValidateResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 短信验证码API接口
 */
@RequestMapping("/{tenantId}/message/v1")
@Api(tags = {"短信验证码API"})
public interface SmsAuthCodeApi {
    /**
     * 发送验证码
     *
     * @param req 发送验证码参数
     */
    @RequestMapping(
            value = "/sms/auth-code",
            method = RequestMethod.POST)
    @ApiOperation(value = "发送短信验证码")
    AuthCodeResp sendAuthCode(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @Valid @RequestBody SmsCodeReq req);

    /**
     * 校验验证码
     *
     * @param req 校验验证码参数
     * @return 校验结果
     */
    @RequestMapping(
            value = "/sms/auth-code/verification",
            method = RequestMethod.POST)
    @ApiOperation(value = "校验短信验证码")
    SmsValidateResp validate(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @Valid @RequestBody SmsValidateReq req);

}
