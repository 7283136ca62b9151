/*
 * One stored SMS, filled from a send request and completed with the send result.
 */
package com.syletec.message.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 短信发送记录
 */
@Data
public class SmsSendRecordDTO {

    @ApiModelProperty("记录ID(即消息ID)")
    private Long id;

    @ApiModelProperty("租户ID")
    private String tenantId;

    @ApiModelProperty("应用ID")
    private Long appId;

    @ApiModelProperty("外部系统ID")
    private String outId;

    @ApiModelProperty("接收者手机号")
    private String mobile;

    @ApiModelProperty("签名")
    private String signName;

    @ApiModelProperty("模板代码")
    private String templateCode;

    /**
     * For verification codes this is {"code":"..."}, set only when a template code is given.
     */
    @ApiModelProperty("JSON格式的模板参数值")
    private String templateParamJson;

    /**
     * Holds the verification text when no template code is given.
     */
    @ApiModelProperty("短信内容")
    private String content;

    @ApiModelProperty("扩展参数")
    private String extno;

    @ApiModelProperty("发送结果码")
    private String resultCode;

    @ApiModelProperty("发送结果信息")
    private String resultMessage;

    @ApiModelProperty("发送时间")
    private LocalDateTime sendTime;
}
