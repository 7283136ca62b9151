package com.syletec.message.service;

import com.syletec.message.model.PageResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 租户下的分页查询：按给出的条件拼 where 子句，查总数与一页记录
 */
class PageQuery {

    private final StringBuilder where = new StringBuilder(" where tenant_id = ?");
    private final List<Object> args = new ArrayList<>();

    PageQuery(String tenantId) {
        args.add(tenantId);
    }

    /**
     * 值不为空时加上条件
     */
    PageQuery and(String condition, Object value) {
        if (value != null && !"".equals(value)) {
            where.append(" and ").append(condition);
            args.add(value);
        }
        return this;
    }

    /**
     * 值不为空时按包含匹配
     */
    PageQuery andLike(String column, String value) {
        return and(column + " like ?", value == null || value.isEmpty() ? null : "%" + value + "%");
    }

    /**
     * 按 id 倒序查询第 page 页(从1开始)，未给页码与条数时取第1页、20条
     */
    <T> PageResult<T> page(JdbcTemplate jdbc, String table, Class<T> type, Integer page, Integer size) {
        int limit = size == null ? 20 : size;
        int offset = ((page == null ? 1 : page) - 1) * limit;
        Long total = jdbc.queryForObject("select count(*) from " + table + where, Long.class, args.toArray());
        List<Object> pageArgs = new ArrayList<>(args);
        pageArgs.add(limit);
        pageArgs.add(offset);
        List<T> rows = jdbc.query("select * from " + table + where + " order by id desc limit ? offset ?",
                new BeanPropertyRowMapper<>(type), pageArgs.toArray());
        return new PageResult<>(total, rows);
    }
}
