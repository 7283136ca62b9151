/*
 * Request body for sending an SMS verification code to one mobile number, with the exchange, queue
 * and routing-key names used to route it through a message broker. Validation constrains only
 * tenantId and mobile; the rest are optional.
 */
package com.syletec.message.model;

import com.syletec.message.model.base.Traceable;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Data
public class SmsCodeReq implements Serializable, Traceable {
    /**
     * 定义短信验证码交换机名称
     */
    public static final String EXCHANGE_NAME = "sms-auth-code-exchange";

    /**
     * 定义短信验证码队列名称
     */
    public static final String QUEUE_NAME = "sms-auth-code-queue";

    /**
     * 定义短信验证码路由键
     */
    public static final String ROUTING_KEY = "sms.auth.code.*";

    @ApiModelProperty(
            value = "应用ID",
            required = false,
            example = "20"
    )
    private Long appId;

    /**
     * Validation still rejects a null tenantId even though the documentation marks it not
     * required.
     */
    @ApiModelProperty(
            value = "租户ID",
            required = false,
            name = "tenantId",
            example = "11112222"
    )
    @NotNull(message = "租户ID不能为空。")
    private Long tenantId;


    @ApiModelProperty(
            value = "外部系统ID，外部系统可以根据该ID进行跟踪记录",
            required = false,
            example = "MB672323342232"
    )
    private String outId;

    /**
     * Only presence is checked, not number format; the Swagger name account affects documentation
     * only, while the property stays mobile.
     */
    @ApiModelProperty(
            value = "接收者手机号(只支持一个手机号)",
            name = "account",
            example = "13000000000"
    )
    @NotNull(message = "手机号码不能为空。")
    private String mobile;

    @ApiModelProperty(
            value = "模板code",
            name = "templateCode",
            example = "123456"
    )
    private String templateCode;

    /**
     * The 1-30 range is documented only; no constraint on this field checks it, so any Integer or
     * null passes.
     */
    @ApiModelProperty(
            value = "过期时间(分)，传值范围是1-30",
            name = "expireTime",
            example = "3"
    )
    private Integer expireTime;

    @ApiModelProperty(
            value = "扩展参数",
            name = "extno",
            example = "extno"
    )
    private String extno;

    @ApiModelProperty(
            value = "签名",
            name = "signName",
            example = "示例签名"
    )
    private String signName;


    /**
     * Neither documented nor validated.
     */
    private String msgId;
}
