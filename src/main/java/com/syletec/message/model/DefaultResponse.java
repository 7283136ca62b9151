/*
 * Adds a data payload of any type to BaseStatus. Controllers build it with SUCCESS and the result
 * of a service call.
 */
package com.syletec.message.model;

import com.syletec.message.constant.ResponseCodeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 带返回数据的响应
 */
@Data
@NoArgsConstructor
public class DefaultResponse<T> extends BaseStatus {

    @ApiModelProperty(value = "返回数据")
    private T data;

    public DefaultResponse(ResponseCodeEnum status, T data) {
        super(status);
        this.data = data;
    }
}
