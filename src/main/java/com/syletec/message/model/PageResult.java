package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * 分页结果
 */
@Data
@AllArgsConstructor
public class PageResult<T> {

    @ApiModelProperty(value = "符合条件的总数", example = "1")
    private long total;

    @ApiModelProperty(value = "当前页的记录")
    private List<T> rows;
}
