/*
 * Describes one email send request as a serializable, Traceable data object whose getters,
 * setters, equals and hashCode come from Lombok @Data, with Swagger annotations documenting each
 * field. It also holds the exchange, queue and routing-key names for a content channel and a dummy
 * channel.
 */
package com.syletec.message.model;

import com.syletec.message.model.base.Traceable;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@ApiModel
@Data
public class EmailContentReq implements Serializable, Traceable {

    /**
     * Names for the main email-content channel; the routing key's last segment is a wildcard
     * rather than a fixed word.
     */
    public static final String EXCHANGE_NAME = "email-content-exchange";
    public static final String QUEUE_NAME = "email-content-queue";
    public static final String ROUTING_KEY = "email.content.*";

    /**
     * A second, separate set of names for the dummy channel, following the same pattern.
     */
    public static final String DUMMY_EXCHANGE_NAME = "email-dummy-exchange";
    public static final String DUMMY_QUEUE_NAME = "email-dummy-queue";
    public static final String DUMMY_ROUTING_KEY = "email.dummy.*";

    @ApiModelProperty(value = "产品线Id", dataType = "Long", name = "appId")
    private Long appId;

    @ApiModelProperty(value = "租户id", dataType = "Long", name = "tenantId")
    private Long tenantId;

    /**
     * Free-form caller ID, marked optional in its annotation.
     */
    @ApiModelProperty(value = "外部系统ID，外部系统可以根据该ID进行跟踪记录", required = false, example = "MB672323342232")
    private String outId;

    @ApiModelProperty(value = "邮件主题", dataType = "String", name = "subject", example = "票易通验证码")
    private String subject;

    @ApiModelProperty(value = "邮箱账号", dataType = "String", name = "email", example = "yours@sina.com")
    private String email;

    @ApiModelProperty(value = "邮件内容", dataType = "String", name = "content", example = "测试内容")
    private String content;

    @ApiModelProperty(value = "附件列表", dataType = "List", name = "attachment")
    private List<EmailAttachment> attachments;

    @ApiModelProperty(value = "模板code", dataType = "String", name = "templateCode")
    private String templateCode;

    @ApiModelProperty(value = "模板参数键值对", dataType = "map", name = "props")
    private Map<String, String> props;

    @ApiModelProperty(value = "发件人名称", dataType = "String", name = "senderName")
    private String senderName;

    @ApiModelProperty(value = "地址列表(当receiverType为user时，根据userId到用户中心查询真实邮箱)", dataType = "String", name = "addressList")
    private List<ReceiveObj> receiverList;

    /**
     * CC entries are plain address strings, unlike receiverList's ReceiveObj entries.
     */
    @ApiModelProperty(value = "CC地址列表", dataType = "String", name = "ccList")
    private List<String> ccList;

}
