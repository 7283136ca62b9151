package com.syletec.message.api;

import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.SmsMessageReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 短信消息API接口
 */
@Validated
@RequestMapping("/{tenantId}/message/v1")
@Api(tags = {"短信消息API"})
public interface SmsMessageApi {
    /**
     * 发送短信
     *
     * @param req 发送短信参数
     */
    @RequestMapping(
            value = "/sms",
            method = RequestMethod.POST)
    @ApiOperation(value = "发送短信")
    BaseStatus send(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @Valid @RequestBody SmsMessageReq req);
}
