/*
 * Makes, stores and checks verification codes for SMS and email alike, keyed by tenant, account
 * (mobile or address) and message id in the auth_code table. Controllers call newCode, then text
 * when no template is used, then send the message, then save. verify is called later and looks
 * only at the newest matching row.
 */
package com.syletec.message.service;

import com.syletec.message.model.SmsValidateResp;

import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import java.security.SecureRandom;
import java.time.LocalDateTime;

import lombok.RequiredArgsConstructor;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 短信与邮件验证码的生成、保存与校验
 */
@Service
@RequiredArgsConstructor
public class AuthCodeService {

    private static final int DEFAULT_EXPIRE_MINUTES = 5;

    private final SecureRandom random = new SecureRandom();
    private final JdbcTemplate jdbc;

    /**
     * 6位随机验证码
     */
    public String newCode() {
        // Uniform over 0 to 999999 and zero-padded, e.g. 4217 becomes 004217.
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /**
     * 不用模板时带出验证码的文字
     */
    public String text(String code, Integer expireMinutes) {
        // e.g. code 004217 with null minutes gives 您的验证码是004217，5分钟内有效。
        return "您的验证码是" + code + "，" + (expireMinutes == null ? DEFAULT_EXPIRE_MINUTES : expireMinutes) + "分钟内有效。";
    }

    /**
     * 保存发给 account 的验证码，expireMinutes 为空时5分钟内有效
     */
    public void save(String tenantId, String account, String msgId, String code, Integer expireMinutes) {
        // The expiry is absolute: now plus the minutes. Zero or negative minutes give a code that
        // is already expired when it is checked.
        jdbc.update("insert into auth_code (tenant_id, account, msg_id, code, expire_time) values (?, ?, ?, ?, ?)",
                tenantId, account, msgId, code, LocalDateTime.now().plusMinutes(expireMinutes == null ? DEFAULT_EXPIRE_MINUTES : expireMinutes));
    }

    /**
     * 验证码与最近发给 account 的(给出 msgId 时为该消息带出的)一致且未过期时通过
     */
    public SmsValidateResp verify(String tenantId, String account, String code, String msgId) {
        // The subquery picks the row with the highest id for the tenant and account, narrowed to
        // msgId when one is given; coalesce makes a null msgId match any. The outer query then
        // needs that single row to hold the same code and a future expiry. So when msgId is
        // omitted, an older code fails once a newer one is saved for the account.
        Integer matched = jdbc.queryForObject("select count(*) from auth_code where id = (select max(id) from auth_code"
                        + " where tenant_id = ? and account = ? and msg_id = coalesce(?, msg_id)) and code = ? and expire_time > ?",
                Integer.class, tenantId, account, msgId, code, LocalDateTime.now());
        SmsValidateResp resp = new SmsValidateResp();
        // The status is always SUCCESS; whether the code matched is carried in check.
        resp.fill(SUCCESS);
        resp.setCheck(matched > 0);
        return resp;
    }
}
