/*
 * Code-and-message status that every response type here extends.
 */
package com.syletec.message.model;

import com.syletec.message.constant.ResponseCodeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 响应状态，码值取自 {@link ResponseCodeEnum}
 */
@Data
@NoArgsConstructor
public class BaseStatus {

    @ApiModelProperty("响应码")
    private String code;

    @ApiModelProperty("响应信息")
    private String message;

    public BaseStatus(ResponseCodeEnum status) {
        // fill copies both values from the enum. Callers may later overwrite message, as
        // ErrorHandler does.
        fill(status);
    }

    /**
     * 按响应码填写 code 与 message
     */
    public void fill(ResponseCodeEnum status) {
        this.code = status.getCode();
        this.message = status.getMessage();
    }
}
