/*
 * A stored template: the request fields plus the owning tenant, which the service sets rather than
 * taking it from the caller.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 邮件模板
 */
@Data
public class EmailTemplateDTO extends EmailTemplateReq {

    @ApiModelProperty("租户ID")
    private String tenantId;
}
