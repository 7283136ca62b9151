/*
 * Accepts email send requests in two modes: reply at once, or wait for delivery up to a limit.
 * Both modes first store the record on the request thread, so template or recipient errors come
 * back as an error response. Delivery is then handed to the shared TaskExecutor.
 */
package com.syletec.message.controller;

import com.syletec.message.api.EmailContentApi;
import com.syletec.message.model.BaseStatus;
import com.syletec.message.model.EmailContentReq;
import com.syletec.message.model.EmailSendRecordDTO;
import com.syletec.message.service.EmailService;

import static com.syletec.message.constant.ResponseCodeEnum.INVOCATION_TIMEOUT;
import static com.syletec.message.constant.ResponseCodeEnum.SUCCESS;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * 邮件发送接口实现：记录后在后台发送
 */
@RestController
@RequiredArgsConstructor
public class EmailContentController implements EmailContentApi {

    private final EmailService emailService;
    private final TaskExecutor executor;

    /**
     * Upper bound for how long syncSend waits for delivery before answering.
     */
    @Value("${message.email.sync-timeout}")
    private Duration syncTimeout;

    @Override
    public BaseStatus send(String tenantId, EmailContentReq emailBody) {
        EmailSendRecordDTO email = emailService.record(tenantId, emailBody);
        // The reply says SUCCESS as soon as the record exists. The real outcome only lands in the
        // record's result fields.
        executor.execute(() -> emailService.deliver(email));
        return new BaseStatus(SUCCESS);
    }

    @Override
    public DeferredResult<BaseStatus> syncSend(String tenantId, EmailContentReq emailReq) {
        EmailSendRecordDTO email = emailService.record(tenantId, emailReq);
        // If delivery has not finished within syncTimeout, the caller receives INVOCATION_TIMEOUT.
        // Delivery keeps running and still writes its result to the record, and DeferredResult
        // ignores the late setResult.
        DeferredResult<BaseStatus> result = new DeferredResult<>(syncTimeout.toMillis(), new BaseStatus(INVOCATION_TIMEOUT));
        CompletableFuture.supplyAsync(() -> emailService.deliver(email), executor)
                .thenAccept(sent -> result.setResult(new BaseStatus(sent)));
        return result;
    }
}
