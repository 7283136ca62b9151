package com.syletec.message.api;

import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.EmailAuthCodeReq;
import com.syletec.message.model.EmailValidateReq;
import com.syletec.message.model.SmsValidateResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 邮件验证码API接口
 */
@RequestMapping("/{tenantId}/message/v1")
@Api(tags = {"邮件验证码API"})
public interface EmailAuthCodeApi {
    /**
     * 发送验证码
     *
     * @param req 发送验证码参数
     */
    @RequestMapping(
            value = "/email/auth-code",
            method = RequestMethod.POST)
    @ApiOperation(value = "发送验证码")
    AuthCodeResp sendAuthCode(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "发送验证码参数") @RequestBody EmailAuthCodeReq req);

    /**
     * 校验验证码
     *
     * @param req 校验验证码参数
     * @return 校验结果
     */
    @RequestMapping(
            value = "/email/auth-code/verification",
            method = RequestMethod.POST)
    @ApiOperation(value = "校验验证码")
    SmsValidateResp validate(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "校验验证码参数") @RequestBody EmailValidateReq req);

}
