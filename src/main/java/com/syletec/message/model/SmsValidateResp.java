package com.syletec.message.model;

import lombok.Data;

/**
 * 验证手机号使用手机验证码的请求响应
 *
 **/
@Data
public class SmsValidateResp extends BaseStatus {

    /**
     * 是否正确
     */
    private boolean check;

}
