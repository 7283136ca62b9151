/*
 * One stored email: the values EmailService.record settled, plus the outcome deliver wrote back.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 邮件发送记录
 */
@Data
public class EmailSendRecordDTO {

    @ApiModelProperty("记录ID(即消息ID)")
    private Long id;

    @ApiModelProperty("租户ID")
    private String tenantId;

    @ApiModelProperty("产品线Id")
    private Long appId;

    @ApiModelProperty("外部系统ID")
    private String outId;

    /**
     * Joined with commas by record and split on commas by deliver, so an address must not itself
     * contain a comma.
     */
    @ApiModelProperty("收件人邮箱，逗号分隔")
    private String receivers;

    @ApiModelProperty("抄送邮箱，逗号分隔")
    private String cc;

    @ApiModelProperty("邮件主题")
    private String subject;

    /**
     * Sent as HTML by deliver.
     */
    @ApiModelProperty("邮件内容")
    private String content;

    @ApiModelProperty("发件人名称")
    private String senderName;

    /**
     * JSON array of EmailAttachment objects, or [] when the request had none.
     */
    @ApiModelProperty("附件列表(JSON)")
    private String attachments;

    @ApiModelProperty("发送结果码(发送中为空)")
    private String resultCode;

    @ApiModelProperty("发送结果信息")
    private String resultMessage;

    @ApiModelProperty("发送时间")
    private LocalDateTime sendTime;
}
