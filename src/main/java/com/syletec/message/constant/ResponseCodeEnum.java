/*
 * Pairs each response outcome with a fixed code string and a message, both read through the
 * getters; the 1001 and 1002 entries carry a custom status in the slot where the others carry an
 * HTTP status.
 */
package com.syletec.message.constant;

/**
 * Response 码值定义
 * 编码规则如下：
 *  MSG
 *  CZZ - 应用
 *  0200 - http状态
 *  0001 - 自定义状态
 */
public enum ResponseCodeEnum {

    SUCCESS("MSGCZZ0200", "请求成功"),
    PARAM_ERROR("MSGCZZ0400", "请求参数错误"),
    INVALID_USER("MSGCZZ0401", "非法用户"),
    SERVER_ERROR("MSGCZZ0500", "服务器出现异常"),
    INVOCATION_TIMEOUT("MSGCZZ1001", "第三方调用超时"),
    INVOCATION_ERROR("MSGCZZ1002", "第三方调用异常");

    private String code;
    private String message;

    ResponseCodeEnum(String code, String message){
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
