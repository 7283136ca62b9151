/*
 * Declares the Spring MVC contract for managing sent emails under
 * /{tenantId}/message-management/v1, and every endpoint takes the tenant from the path. Callers
 * can resend a stored email by id, list send results with optional account and id filters, or
 * fetch one email by id. The interface is @Validated, so the @Min and @Max bounds on the paging
 * parameters are checked as method constraints. A page below 1, or a size outside 1 to 200, is
 * rejected rather than passed on to the query.
 */
package com.syletec.message.api;

import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.DefaultResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 邮箱管理接口
 */
@RequestMapping("/{tenantId}/message-management/v1")
@Api(tags = {"邮件管理API"})
@Validated
public interface EmailManagementApi {

    /**
     * 重发邮件接口
     *
     * @param id ID
     * @return {@link BaseStatus} 状态
     */
    @RequestMapping(
            value = "/email/again",
            method = RequestMethod.POST)
    @ApiOperation(value = "重发邮件")
    BaseStatus reSend(
            @ApiParam(value = "tenantId", required = true) @PathVariable("tenantId") String tenantId,
            @ApiParam(value = "重发ID", required = false) @RequestParam(value = "id", required = false) Long id);

    /**
     * 查询邮件发送结果
     *
     * @param account  邮箱
     * @param id       消息ID
     * @param tenantId 租户ID
     * @param page     页数
     * @param size     条数
     * @return {@link DefaultResponse}
     */
    @ApiOperation(value = "查询邮件发送结果列表", notes = "返回邮件发送结果列表")
    @RequestMapping(value = "/email", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    DefaultResponse querySendResult(
            @ApiParam(value = "租户ID", required = true) @PathVariable String tenantId,
            @ApiParam(value = "邮箱账号", required = false) @RequestParam(value = "account", required = false) String account,
            @ApiParam(value = "ID", required = false) @RequestParam(value = "id", required = false) Long id,
            @ApiParam(value = "页码(从1开始)", required = true) @RequestParam(value = "page", required = true)
            @Min(1) Integer page,
            @ApiParam(value = "每页数量(不能超过200)", required = true) @RequestParam(value = "size", required = true)
            @Min(1) @Max(200) Integer size);

    // Looks up a single email for the tenant, with no paging and no account filter, unlike
    // querySendResult. The id is declared optional at binding, so a request without it still
    // reaches the implementation with id set to null. The same optional-id binding applies to
    // reSend, so callers of either method must handle a null id.
    @ApiOperation(value = "根据id查询邮件", notes = "返回邮件")
    @RequestMapping(value = "/email/one", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    DefaultResponse queryEmailById(
            @ApiParam(value = "租户ID", required = true) @PathVariable String tenantId,
            @ApiParam(value = "ID", required = false) @RequestParam(value = "id", required = false) Long id);
}
