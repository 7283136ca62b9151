/*
 * One page of rows with the total count of all matching rows, so callers can work out the number
 * of pages.
 */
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

    @ApiModelProperty("符合条件的总数")
    private long total;

    @ApiModelProperty("当前页的记录")
    private List<T> rows;
}
