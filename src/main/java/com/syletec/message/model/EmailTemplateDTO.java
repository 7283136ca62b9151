package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 邮件模板
 */
@Data
public class EmailTemplateDTO {

    @ApiModelProperty("模板ID")
    private Long id;

    @ApiModelProperty("租户ID")
    private String tenantId;

    @ApiModelProperty("产品线Id")
    private Long appId;

    @ApiModelProperty("模板代码")
    private String templateCode;

    @ApiModelProperty("模板名称")
    private String templateName;

    @ApiModelProperty("模板类型")
    private Integer templateType;

    @ApiModelProperty("邮件主题")
    private String subject;

    @ApiModelProperty("邮件内容")
    private String content;
}
