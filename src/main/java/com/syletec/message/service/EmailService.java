/*
 * Turns email requests into stored records and sends them over SMTP. record resolves recipients,
 * optionally applies a template, and inserts the row without sending. deliver takes such a record,
 * builds a multipart message, downloads attachments and writes the result back, so a record can be
 * delivered again later by id. The RestTemplate serves both the user-center lookup during record
 * and the attachment downloads during deliver.
 */
package com.syletec.message.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.AddressType;
import com.syletec.message.model.EmailAttachment;
import com.syletec.message.model.EmailContentReq;
import com.syletec.message.model.EmailSendRecordDTO;
import com.syletec.message.model.EmailTemplateDTO;
import com.syletec.message.model.PageResult;
import com.syletec.message.model.ReceiveObj;

import static com.syletec.message.constant.ResponseCodeEnum.INVALID_USER;
import static com.syletec.message.constant.ResponseCodeEnum.INVOCATION_ERROR;
import static com.syletec.message.constant.ResponseCodeEnum.PARAM_ERROR;
import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 经 SMTP 发送邮件，并保存租户的发送记录
 */
@Service
@RequiredArgsConstructor
public class EmailService {

    private static final String TABLE = "email_send_record";

    private final JavaMailSender mailSender;
    private final RestTemplate restTemplate;
    private final JdbcTemplate jdbc;
    private final ObjectMapper objectMapper;
    private final EmailTemplateService templateService;

    /**
     * Sender address; the display name comes from each record's senderName.
     */
    @Value("${message.email.from}")
    private String from;

    /**
     * Base URL of the user center; each user id is appended as a path segment.
     */
    @Value("${message.user-center-url}")
    private String userCenterUrl;

    /**
     * 定出收件人、主题与内容并记录，尚未发送；有模板代码时主题与内容取自模板，${参数名} 以 props 填充
     */
    @SneakyThrows
    public EmailSendRecordDTO record(String tenantId, EmailContentReq req) {
        EmailSendRecordDTO email = new EmailSendRecordDTO();
        // copyProperties takes every field with a matching name from the request. The steps below
        // then set receivers, cc, attachments and, when a template is used, subject and content.
        BeanUtils.copyProperties(req, email);
        email.setTenantId(tenantId);
        List<String> receivers = new ArrayList<>();
        // The single email field comes first, followed by the receiver list in order. Duplicates
        // are not removed, and with no recipients at all receivers becomes an empty string.
        if (req.getEmail() != null) {
            receivers.add(req.getEmail());
        }
        for (ReceiveObj receiver : req.getReceiverList() == null ? List.<ReceiveObj>of() : req.getReceiverList()) {
            // A user id is looked up at the user center, which can throw before anything is
            // stored. Every other type is taken as an address.
            receivers.add(receiver.getReceiverType() == AddressType.user ? userEmail(receiver.getReceiver()) : receiver.getReceiver());
        }
        email.setReceivers(String.join(",", receivers));
        email.setCc(req.getCcList() == null ? null : String.join(",", req.getCcList()));
        // A template replaces whatever subject and content the request carried. An unknown code
        // aborts with PARAM_ERROR, and no record is written.
        if (req.getTemplateCode() != null && !req.getTemplateCode().isEmpty()) {
            EmailTemplateDTO template = templateService.find(tenantId, req.getAppId(), req.getTemplateCode());
            if (template == null) {
                throw new MessageException(PARAM_ERROR, "邮件模板不存在");
            }
            email.setSubject(fill(template.getSubject(), req.getProps()));
            email.setContent(fill(template.getContent(), req.getProps()));
        }
        // Stored as JSON so deliver can read it back, with null becoming []. @SneakyThrows lets a
        // JSON error escape unchecked.
        email.setAttachments(objectMapper.writeValueAsString(req.getAttachments() == null ? List.of() : req.getAttachments()));
        // The generated id is the record's key for deliver, resend and lookup.
        email.setId(Records.insert(jdbc, TABLE, email));
        return email;
    }

    /**
     * 发送记录中的邮件(附件从其地址取来)，并把结果写回记录
     */
    public ResponseCodeEnum deliver(EmailSendRecordDTO email) {
        // Starts as SUCCESS and switches to INVOCATION_ERROR on any exception while building or
        // sending. One failed attachment download therefore cancels the whole message.
        ResponseCodeEnum result = SUCCESS;
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // Multipart mode is needed for attachments, and UTF-8 for non-ASCII subjects and
            // names.
            MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
            helper.setFrom(from, email.getSenderName());
            helper.setTo(email.getReceivers().split(","));
            if (email.getCc() != null && !email.getCc().isEmpty()) {
                helper.setCc(email.getCc().split(","));
            }
            helper.setSubject(email.getSubject());
            // true sends the content as HTML.
            helper.setText(email.getContent(), true);
            for (EmailAttachment attachment : objectMapper.readValue(email.getAttachments(),
                    new TypeReference<List<EmailAttachment>>() { })) {
                // Each attachment is downloaded fully into memory, bounded by the RestTemplate
                // timeouts.
                byte[] file = restTemplate.getForObject(attachment.getFileUrl(), byte[].class);
                helper.addAttachment(attachment.getDisplayName(), new ByteArrayResource(file));
            }
            mailSender.send(message);
        } catch (Exception e) {
            result = INVOCATION_ERROR;
        }
        // The result is written even on failure and replaces any earlier one, so the record shows
        // the latest attempt.
        Records.storeResult(jdbc, TABLE, email.getId(), result);
        return result;
    }

    public EmailSendRecordDTO get(String tenantId, Long id) {
        return Records.get(jdbc, TABLE, EmailSendRecordDTO.class, tenantId, id);
    }

    public PageResult<EmailSendRecordDTO> page(String tenantId, String account, Long id, Integer page, Integer size) {
        return new Records(tenantId).and("id = ?", id)
                .and("concat(',', receivers, ',') like ?", Records.like("%,", account, ",%"))
                .page(jdbc, TABLE, EmailSendRecordDTO.class, page, size);
    }

    /**
     * 到用户中心查用户的邮箱
     */
    private String userEmail(String userId) {
        // A 404 leaves user null and ends as INVALID_USER, while any other client failure becomes
        // INVOCATION_ERROR. The NotFound catch must come before RestClientException, its
        // superclass.
        Map<?, ?> user = null;
        try {
            // userId fills the {id} URI variable, so it is encoded as a single path segment.
            user = restTemplate.getForObject(userCenterUrl + "/{id}", Map.class, userId);
        } catch (HttpClientErrorException.NotFound e) {
            // 用户中心没有此用户
        } catch (RestClientException e) {
            throw new MessageException(INVOCATION_ERROR, "用户中心调用失败");
        }
        // A user without an email field is treated the same as a missing user.
        if (user == null || user.get("email") == null) {
            throw new MessageException(INVALID_USER, "用户不存在：" + userId);
        }
        return user.get("email").toString();
    }

    private static String fill(String text, Map<String, String> props) {
        // Each ${key} is replaced literally wherever it occurs, e.g. Hi ${name} with name=Li gives
        // Hi Li. A null value is written as null, and placeholders without a prop stay as they
        // are. Null text or null props leave the text unchanged.
        if (text != null && props != null) {
            for (Map.Entry<String, String> prop : props.entrySet()) {
                text = text.replace("${" + prop.getKey() + "}", String.valueOf(prop.getValue()));
            }
        }
        return text;
    }
}
