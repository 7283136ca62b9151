package com.syletec.message.api;

import com.syletec.message.model.DefaultResponse;
import com.syletec.message.model.EmailTemplateDTO;
import com.syletec.message.model.EmailTemplateReq;
import com.syletec.message.model.PageResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 邮件模板接口
 */
@RequestMapping("/{tenantId}/message-management/v1")
@Api(tags = {"邮件模板API"})
@Validated
public interface EmailTemplateApi {

    /**
     * 保存邮件模板
     *
     * @param template 模板
     * @return {@link DefaultResponse} 状态
     */
    @RequestMapping(
            value = "/email/template",
            method = RequestMethod.POST)
    @ApiOperation(value = "保存邮件模板")
    DefaultResponse saveTemplate(
            @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "邮件模板") @Valid @RequestBody EmailTemplateReq template);

    /**
     * 根据Id删除邮件模板
     *
     * @param id id
     * @return {@link DefaultResponse} 状态
     */
    @RequestMapping(
            value = "/email/template",
            method = RequestMethod.DELETE)
    @ApiOperation(value = "根据Id删除邮件模板")
    DefaultResponse deleteTemplateById(
            @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "邮件模板id") @RequestParam(value = "id", required = false) Long id);

    /**
     * 分页查询邮件模板列表
     *
     * @param appId        产品线ID
     * @param templateCode 模板code
     * @param templateName 模板名称
     * @param templateType 模板类型
     * @return {@link DefaultResponse} 模板列表
     */
    @RequestMapping(
            value = "/email/template/page-list",
            method = RequestMethod.GET)
    @ApiOperation(value = "分页查询邮件模板列表")
    DefaultResponse pageQuery(
            @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "产品线Id") @RequestParam(value = "appId", required = false) Long appId,
            @ApiParam(required = false, value = "模板代码") @RequestParam(value = "templateCode", required = false) String templateCode,
            @ApiParam(required = false, value = "模板名称") @RequestParam(value = "templateName", required = false) String templateName,
            @ApiParam(required = false, value = "模板类型") @RequestParam(value = "templateType", required = false) Integer templateType,
            @ApiParam(required = true, value = "页码，从1开始") @RequestParam(value = "page", required = false) @Min(1) Integer page,
            @ApiParam(required = true, value = "每页数量，不能超过200") @RequestParam(value = "size", required = false) @Min(1) @Max(200) Integer size);


    /**
     * 分页查询邮件模板，直接返回分页结果
     */
    @GetMapping("/email/templates")
    PageResult<EmailTemplateDTO> find(
            @ApiParam(value = "租户ID", required = true) @PathVariable("tenantId") String tenantId,
            @ApiParam(value = "应用ID", required = true) @RequestParam("appId") Long appId,
            @ApiParam(value = "模板代码") @RequestParam(value = "templateCode", required = false) String templateCode,
            @ApiParam(value = "模板名称") @RequestParam(value = "templateName", required = false) String templateName,
            @ApiParam(value = "模板类型") @RequestParam(value = "templateType", required = false) Integer templateType,
            @ApiParam(required = true, value = "页码，从1开始") @RequestParam(value = "page", required = false) @Min(1) Integer page,
            @ApiParam(required = true, value = "每页数量，不能超过200") @RequestParam(value = "size", required = false) @Min(1) @Max(200) Integer size
    );


    /**
     * 根据Id查询邮件模板
     *
     * @param id id
     * @return {@link EmailTemplateDTO} 模板
     */
    @RequestMapping(
            value = "/email/template",
            method = RequestMethod.GET)
    @ApiOperation(value = "根据Id查询邮件模板")
    DefaultResponse<EmailTemplateDTO> queryTemplateById(
            @PathVariable("tenantId") String tenantId,
            @ApiParam(required = true, value = "模板id") @RequestParam(value = "id", required = false) Long id);


    /**
     * 根据应用ID和模板代码查询邮件模板是否已存在
     *
     * @param appId        产品线ID
     * @param templateCode 模板code
     * @return 模板是否已存在
     */
    @RequestMapping(
            value = "/email/template/existence",
            method = RequestMethod.GET)
    @ApiOperation(value = "根据Id查询邮件模板")
    DefaultResponse<Boolean> exists(
            @PathVariable("tenantId") String tenantId,
            @ApiParam(value = "应用ID", required = true) @RequestParam(value = "appId", required = true) Long appId,
            @ApiParam(value = "模板代码", required = true) @RequestParam(value = "templateCode", required = true) String templateCode);

}
