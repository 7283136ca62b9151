/*
 * Holds static helpers that insert a bean as a row, write a send result, and read rows limited to
 * one tenant, plus a small builder for paged queries. A Records instance starts its where clause
 * and argument list with the tenant ID. Each and() call with a non-empty value appends one
 * condition and its value in matching order. page() then runs a count and a page query with that
 * same clause.
 */
package com.syletec.message.service;

import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.PageResult;

import static com.syletec.message.constant.ResponseCodeEnum.PARAM_ERROR;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * 租户记录的存取；分页查询时按给出的条件拼 where 子句，查总数与一页记录
 */
class Records {

    /**
     * The clause and args grow together: the n-th ? placeholder binds args.get(n-1), so both must
     * be appended in the same order.
     */
    private final StringBuilder where = new StringBuilder(" where tenant_id = ?");
    private final List<Object> args = new ArrayList<>();

    Records(String tenantId) {
        args.add(tenantId);
    }

    /**
     * 插入记录(列名即属性名的下划线形式)，返回生成的ID
     */
    static long insert(JdbcTemplate jdbc, String table, Object record) {
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("id")
                .executeAndReturnKey(new BeanPropertySqlParameterSource(record)).longValue();
    }

    /**
     * 写下发送结果与发送时间
     */
    static void storeResult(JdbcTemplate jdbc, String table, Long id, ResponseCodeEnum result) {
        jdbc.update("update " + table + " set result_code = ?, result_message = ?, send_time = ? where id = ?",
                result.getCode(), result.getMessage(), LocalDateTime.now(), id);
    }

    /**
     * 按条件查询租户的记录，参数依次为租户ID与条件中的值
     */
    static <T> List<T> list(JdbcTemplate jdbc, String table, Class<T> type, String condition, Object... args) {
        // The tenant ID must be the first of args because it binds the first ?; condition is
        // appended as raw SQL, so callers may add ordering and a limit after their own
        // placeholders, as findByOutId does.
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
     * like 模式，值中的 %、_ 按原字符匹配；值为空时返回 null
     */
    static String like(String before, String value, String after) {
        // Backslash is escaped as well, so it also stays literal; for example like("%", "a_b",
        // "%") gives %a\_b%.
        return value == null ? null : before + value.replaceAll("[\\\\%_]", "\\\\$0") + after;
    }

    /**
     * 值不为空时加上条件
     */
    Records and(String condition, Object value) {
        // Null and the empty string both skip the condition, so a blank request parameter means no
        // filter.
        if (value != null && !"".equals(value)) {
            where.append(" and ").append(condition);
            args.add(value);
        }
        return this;
    }

    /**
     * 按 id 倒序查询第 page 页(从1开始)，未给页码与条数时取第1页、20条
     */
    <T> PageResult<T> page(JdbcTemplate jdbc, String table, Class<T> type, Integer page, Integer size) {
        int limit = size == null ? 20 : size;
        // Example: page 3 with size 20 gives offset (3-1)*20 = 40, skipping the first two pages.
        int offset = ((page == null ? 1 : page) - 1) * limit;
        // The count runs the same clause and args without limit, so total counts every matching
        // row, not just this page.
        Long total = jdbc.queryForObject("select count(*) from " + table + where, Long.class, args.toArray());
        // A copy keeps limit and offset out of args, which the count query above already bound.
        List<Object> pageArgs = new ArrayList<>(args);
        pageArgs.add(limit);
        pageArgs.add(offset);
        List<T> rows = jdbc.query("select * from " + table + where + " order by id desc limit ? offset ?",
                new BeanPropertyRowMapper<>(type), pageArgs.toArray());
        return new PageResult<>(total, rows);
    }
}
