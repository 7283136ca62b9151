/*
 * Describes one email attachment as a display name plus the URL of the file to attach; Lombok
 * generates the accessors and the Swagger annotations only document the two fields.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class EmailAttachment implements Serializable {

    @ApiModelProperty(
            value = "附件名称",
            dataType = "String",
            name = "displayName",
            example = "附件名称"
    )
    private String displayName;

    @ApiModelProperty(
            value = "附件路径",
            dataType = "String",
            name = "fileUrl",
            example = "http://xxx.jpg"
    )
    private String fileUrl;
}
