/*
 * Request body for sending an email verification code, checked by Bean Validation when a caller
 * validates it, and carrying the exchange, queue and routing-key names used to route such requests
 * through a message broker. Only tenantId, email and expireTime carry constraints; the other
 * fields are optional.
 */
package com.syletec.message.model;

import com.syletec.message.model.base.Traceable;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.Email;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@Data
public class EmailAuthCodeReq implements Serializable, Traceable {

    /**
     * 定义邮件验证码交换机名称
     */
    public static final String EXCHANGE_NAME = "email-auth-code-exchange";

    /**
     * 定义邮件验证码队列名称
     */
    public static final String QUEUE_NAME = "email-auth-code-queue";

    /**
     * 定义邮件验证码路由键
     */
    public static final String ROUTING_KEY = "email.auth.code.*";

    @ApiModelProperty(
            value = "产品线Id",
            dataType = "Long",
            name = "appId"
    )
    private Long appId;

    @ApiModelProperty(
            value = "租户ID",
            dataType = "Long",
            name = "tenantId",
            example = "11112222"
    )
    @NotNull(message = "租户ID不能为空。")
    private Long tenantId;

    /**
     * Not validated; it is passed along so the caller can match later records to its own ID.
     */
    @ApiModelProperty(
            value = "外部系统ID，外部系统可以根据该ID进行跟踪记录",
            required = false,
            example = "MB672323342232"
    )
    private String outId;

    @ApiModelProperty(
            value = "邮箱账号",
            dataType = "String",
            name = "email",
            example = "someone@mail.example"
    )
    @NotNull(message = "邮箱账号不能为空。")
    @Email(message = "邮箱账号格式有误。")
    private String email;

    @ApiModelProperty(
            value = "模板code",
            dataType = "String",
            name = "templateCode",
            example = ""
    )
    private String templateCode;

    @ApiModelProperty(
            value = "过期时间(分)，传值范围是1-30",
            dataType = "Integer",
            name = "expireTime",
            example = "3"
    )
    @Min(value = 1, message = "过期时间范围1-30。")
    @Max(value = 30, message = "过期时间范围1-30。")
    private Integer expireTime;

    @ApiModelProperty(
            value = "扩展参数",
            dataType = "String",
            name = "extno",
            example = "extno"
    )
    private String extno;

    @ApiModelProperty(
            value = "主题",
            dataType = "String",
            name = "subject"
    )
    private String subject;

    /**
     * Has no Swagger or validation annotation, so it is neither documented nor checked.
     */
    private String msgId;
}
