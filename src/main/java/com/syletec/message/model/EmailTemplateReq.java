/*
 * Input for saving an email template; EmailTemplateService copies it into an EmailTemplateDTO.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 保存邮件模板的请求：不带id时新建，带id时修改
 */
@Data
public class EmailTemplateReq {

    /**
     * When present, the update only touches a row of the same tenant; otherwise the save fails as
     * not found.
     */
    @ApiModelProperty("模板ID(修改时传)")
    private Long id;

    @ApiModelProperty(value = "产品线Id", required = true)
    @NotNull(message = "产品线Id不能为空。")
    private Long appId;

    @ApiModelProperty(value = "模板代码", required = true)
    @NotEmpty(message = "模板代码不能为空。")
    private String templateCode;

    @ApiModelProperty("模板名称")
    private String templateName;

    @ApiModelProperty("模板类型")
    private Integer templateType;

    /**
     * Placeholders are replaced literally, so ${name} becomes the props value for name.
     * Placeholders with no matching prop stay in the text.
     */
    @ApiModelProperty("邮件主题，可含${参数名}")
    private String subject;

    @ApiModelProperty(value = "邮件内容，可含${参数名}", required = true)
    @NotEmpty(message = "模板内容不能为空。")
    private String content;
}
