package com.syletec.message.service;

import com.syletec.message.model.PageResult;

import static com.syletec.message.constant.ResponseCodeEnum.PARAM_ERROR;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 租户下的记录查询；分页时按给出的条件拼 where 子句，查总数与一页记录
 */
class PageQuery {

    private final StringBuilder where = new StringBuilder(" where tenant_id = ?");
    private final List<Object> args = new ArrayList<>();

    PageQuery(String tenantId) {
        args.add(tenantId);
    }

    /**
     * 按条件查询租户的记录，参数依次为租户ID与条件中的值
     */
    static <T> List<T> list(JdbcTemplate jdbc, String table, Class<T> type, String condition, Object... args) {
        return jdbc.query("select * from " + table + " where tenant_id = ? and " + condition,
                new BeanPropertyRowMapper<>(type), args);
    }

    /**
     * 按ID取租户的一条记录，没有时回参数错误
     */
    static <T> T get(JdbcTemplate jdbc, String table, Class<T> type, String tenantId, Long id) {
        List<T> found = list(jdbc, table, type, "id = ?", tenantId, id);
        if (found.isEmpty()) {
            throw new MessageException(PARAM_ERROR, "记录不存在");
        }
        return found.get(0);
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
