/*
 * Stores email templates in email_template, passing the caller's tenant into every query. save and
 * delete report a missing row, or a code already used in the product line, as MessageException
 * with PARAM_ERROR. Reads go through the shared Records helper. EmailService relies on find to
 * resolve template codes when recording an email.
 */
package com.syletec.message.service;

import com.syletec.message.model.EmailTemplateDTO;
import com.syletec.message.model.EmailTemplateReq;
import com.syletec.message.model.PageResult;

import static com.syletec.message.constant.ResponseCodeEnum.PARAM_ERROR;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.BeanUtils;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 邮件模板的存取，按租户隔离
 */
@Service
@RequiredArgsConstructor
public class EmailTemplateService {

    private static final String TABLE = "email_template";

    private final JdbcTemplate jdbc;
    private final NamedParameterJdbcTemplate namedJdbc;

    /**
     * 不带id时新建，带id时修改；同一产品线下模板代码不可重复
     */
    public EmailTemplateDTO save(String tenantId, EmailTemplateReq req) {
        EmailTemplateDTO template = new EmailTemplateDTO();
        BeanUtils.copyProperties(req, template);
        // The tenant always comes from the caller, never from the request body.
        template.setTenantId(tenantId);
        try {
            // Without an id, the insert's generated id is put on the returned template. With an
            // id, named parameters are read from the template's getters, e.g. :appId from
            // getAppId. The tenant_id condition makes another tenant's id affect zero rows, so it
            // is reported as not found.
            if (template.getId() == null) {
                template.setId(Records.insert(jdbc, TABLE, template));
            } else if (namedJdbc.update("update " + TABLE + " set app_id = :appId, template_code = :templateCode,"
                    + " template_name = :templateName, template_type = :templateType, subject = :subject,"
                    + " content = :content where id = :id and tenant_id = :tenantId",
                    new BeanPropertySqlParameterSource(template)) == 0) {
                throw notFound();
            }
        } catch (DuplicateKeyException e) {
            // A duplicate-key error from the database, on insert or update, is reported as the
            // code already existing in the product line.
            throw new MessageException(PARAM_ERROR, "该产品线下已有此模板代码");
        }
        // On update, the returned template holds the request's values rather than a fresh read of
        // the row.
        return template;
    }

    public void delete(String tenantId, Long id) {
        // Zero affected rows means the id is missing or belongs to another tenant.
        if (jdbc.update("delete from " + TABLE + " where id = ? and tenant_id = ?", id, tenantId) == 0) {
            throw notFound();
        }
    }

    public EmailTemplateDTO get(String tenantId, Long id) {
        return Records.get(jdbc, TABLE, EmailTemplateDTO.class, tenantId, id);
    }

    /**
     * 按产品线与模板代码查找，没有时返回 null
     */
    public EmailTemplateDTO find(String tenantId, Long appId, String templateCode) {
        List<EmailTemplateDTO> found = Records.list(jdbc, TABLE, EmailTemplateDTO.class,
                "app_id = ? and template_code = ?", tenantId, appId, templateCode);
        // If several rows match, the first one in the returned list is used.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * 模板代码与名称按包含匹配
     */
    public PageResult<EmailTemplateDTO> page(String tenantId, Long appId, String templateCode, String templateName,
                                             Integer templateType, Integer page, Integer size) {
        // Each filter applies to one column. Code and name are wrapped in % on both sides, so abc
        // matches xabcx.
        return new Records(tenantId).and("app_id = ?", appId).and("template_type = ?", templateType)
                .and("template_code like ?", Records.like("%", templateCode, "%"))
                .and("template_name like ?", Records.like("%", templateName, "%"))
                .page(jdbc, TABLE, EmailTemplateDTO.class, page, size);
    }

    private static MessageException notFound() {
        // Shared by save and delete so that both report a missing template the same way.
        return new MessageException(PARAM_ERROR, "模板不存在");
    }
}
