/*
 * Declares the Spring MVC contract for sending email under a tenant-scoped path: both POST
 * endpoints take the tenant id from the URL and a bean-validated EmailContentReq body. One returns
 * a BaseStatus directly, while the other returns a DeferredResult that the implementing controller
 * completes later.
 */
package com.syletec.message.api;

import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.EmailContentReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * 邮件发送接口定义
 */
@Api(tags = "邮件发送API")
@RequestMapping("/{tenantId}/message/v1")
@Validated
public interface EmailContentApi {

    /**
     * 异步邮件发送
     *
     * @param tenantId  平台id
     * @param emailBody 发送邮件参数
     */
    @RequestMapping(value = "/email", method = RequestMethod.POST)
    @ApiOperation("通过邮件模版代码或邮件内容异步发送邮件")
    public BaseStatus send(
        @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
        @ApiParam(required = false, value = "发送邮件参数") @Valid @RequestBody EmailContentReq emailBody);

    /**
     * Spring keeps this response open until the implementation sets the DeferredResult or the
     * request times out, and frees the request thread in the meantime. The ApiParam required flag
     * only changes the Swagger docs, since RequestBody already demands a body on both endpoints.
     */
    @RequestMapping(value = "/sync-email", method = RequestMethod.POST)
    @ApiOperation("通过邮件模版代码或邮件内容同步发送邮件")
    public DeferredResult<BaseStatus> syncSend(
        @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
        @ApiParam(required = true, value = "发送邮件参数") @Valid @RequestBody EmailContentReq emailReq);
}
