/*
 * Declares the Spring MVC contract for managing SMS messages under
 * /{tenantId}/message-management/v1, and the tenant comes from the path on every endpoint. Callers
 * can page through send results filtered by an optional phone number and id, fetch one send record
 * by an external system's ID, or resend a message by its id. Because the interface is @Validated,
 * querySendResults enforces page as at least 1 and size as 1 to 200. The resend method requires
 * id, so a request without it is refused at binding rather than handed on as null.
 */
package com.syletec.message.api;

import com.syletec.message.model.AuthCodeResp;
import com.syletec.message.model.DefaultResponse;
import com.syletec.message.model.SmsSendRecordDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 短信管理接口
 */
@RequestMapping("/{tenantId}/message-management/v1")
@Api(tags = {"短信管理API"})
@Validated
public interface SmsManagementApi {

    /**
     * 查询短信发送结果
     *
     * @param phoneNo  手机号码
     * @param id       消息ID
     * @param tenantId 租户ID
     * @param page     页数
     * @param size     条数
     * @return {@link DefaultResponse}
     */
    @ApiOperation(value = "查询短信发送结果列表", notes = "返回短信发送结果列表")
    @RequestMapping(value = "/sms", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    DefaultResponse querySendResults(
            @ApiParam(value = "租户ID", required = true) @PathVariable String tenantId,
            @ApiParam(value = "手机号码", required = false) @RequestParam(name = "phoneNo", required = false) String phoneNo,
            @ApiParam(value = "ID", required = false) @RequestParam(value = "id", required = false) Long id,
            @ApiParam(value = "页码(从1开始)", required = true) @RequestParam(value = "page", required = true)
            @Min(1) Integer page,
            @ApiParam(value = "每页数量(不能超过200)", required = true) @RequestParam(value = "size", required = true)
            @Min(1) @Max(200) Integer size);

    // Both tenantId and outId are read from path segments and bound by parameter name, because
    // neither @PathVariable gives an explicit name. Renaming outId without also changing {outId}
    // in the mapping therefore breaks the binding. The record is returned as a bare
    // SmsSendRecordDTO, not wrapped in DefaultResponse like the listing endpoint above.
    @ApiOperation("根据外部系统ID检索短信发送记录")
    @GetMapping("/sms-record/{outId}")
    SmsSendRecordDTO findSmsSendRecord(
            @ApiParam(value = "租户ID", required = true) @PathVariable String tenantId,
            @ApiParam(value = "外部系统ID", required = true) @PathVariable String outId);

    /**
     * 重新发送短信
     *
     * @param id 消息id
     * @return {@link AuthCodeResp}
     */
    @RequestMapping(value = "/sms/again", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    @ApiOperation(value = "重新发送短信")
    AuthCodeResp resend(@ApiParam(value = "租户ID", required = true) @PathVariable String tenantId,
                        @ApiParam(value = "消息ID", required = true) @RequestParam(value = "id", required = true) Long id);
}
