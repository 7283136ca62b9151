/*
 * Sends SMS through an HTTP gateway and keeps a per-tenant record of each send. send() first
 * inserts the record to obtain its ID. deliver() then posts the message fields to the configured
 * gateway URL and writes the outcome code and send time back to that row. deliver can also be
 * called again for an existing record. Reads go through the Records helpers, each limited to the
 * given tenant ID.
 */
package com.syletec.message.service;

import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.PageResult;
import com.syletec.message.model.SmsSendRecordDTO;

import static com.syletec.message.constant.ResponseCodeEnum.INVOCATION_ERROR;
import static com.syletec.message.constant.ResponseCodeEnum.INVOCATION_TIMEOUT;
import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 经短信网关发送短信，并保存租户的发送记录
 */
@Service
@RequiredArgsConstructor
public class SmsService {

    private static final String TABLE = "sms_send_record";

    private final RestTemplate restTemplate;
    private final JdbcTemplate jdbc;

    @Value("${message.sms.gateway-url}")
    private String gatewayUrl;

    /**
     * 记录并发送，记录ID写回 sms
     */
    public ResponseCodeEnum send(String tenantId, SmsSendRecordDTO sms) {
        // The tenant is set before the insert so the row is stored under the caller's tenant; the
        // generated ID must be set before deliver, which updates the row by that ID.
        sms.setTenantId(tenantId);
        sms.setId(Records.insert(jdbc, TABLE, sms));
        return deliver(sms);
    }

    /**
     * 把记录中的短信交给短信网关，网关 2xx 即发送成功；结果写回记录
     */
    public ResponseCodeEnum deliver(SmsSendRecordDTO sms) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", sms.getMobile());
        body.put("signName", sms.getSignName());
        body.put("templateCode", sms.getTemplateCode());
        body.put("templateParamJson", sms.getTemplateParamJson());
        body.put("content", sms.getContent());
        body.put("extno", sms.getExtno());
        // The result stays SUCCESS unless the post throws; the gateway's response body is not
        // read.
        ResponseCodeEnum result = SUCCESS;
        try {
            restTemplate.postForEntity(gatewayUrl, body, String.class);
        } catch (ResourceAccessException e) {
            // A connection failure arrives as ResourceAccessException; only a socket timeout as
            // its cause is reported as a timeout, anything else as an invocation error.
            result = e.getCause() instanceof SocketTimeoutException ? INVOCATION_TIMEOUT : INVOCATION_ERROR;
        } catch (RestClientException e) {
            // Catches the remaining RestClientException types such as HTTP error replies;
            // ResourceAccessException is a subclass, which is why it is caught first above.
            result = INVOCATION_ERROR;
        }
        // The result is stored on failure too, so the record shows why a send failed and can be
        // delivered again later.
        Records.storeResult(jdbc, TABLE, sms.getId(), result);
        return result;
    }

    public SmsSendRecordDTO get(String tenantId, Long id) {
        return Records.get(jdbc, TABLE, SmsSendRecordDTO.class, tenantId, id);
    }

    /**
     * 按外部系统ID取最新的一条记录，没有时返回 null
     */
    public SmsSendRecordDTO findByOutId(String tenantId, String outId) {
        // The condition carries its own order and limit, so only the match with the highest ID,
        // the newest, comes back.
        List<SmsSendRecordDTO> found = Records.list(jdbc, TABLE, SmsSendRecordDTO.class,
                "out_id = ? order by id desc limit 1", tenantId, outId);
        return found.isEmpty() ? null : found.get(0);
    }

    public PageResult<SmsSendRecordDTO> page(String tenantId, String mobile, Long id, Integer page, Integer size) {
        // A null or empty mobile or id drops that filter, so with neither given the page lists all
        // of the tenant's records.
        return new Records(tenantId).and("mobile = ?", mobile).and("id = ?", id)
                .page(jdbc, TABLE, SmsSendRecordDTO.class, page, size);
    }
}
