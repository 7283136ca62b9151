package com.syletec.message;

import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.http.client.MockClientHttpRequest;

/**
 * 短信发送、验证码、发送记录与重发
 */
class SmsApiTest extends ApiTestBase {

    static final String GATEWAY = "http://localhost:8181/sms";
    static final String B = "/sms/message/v1/sms";
    static final String M = "/sms/message-management/v1/sms";

    @Test
    void sendsThroughGatewayAndRecords() throws Exception {
        server.expect(requestTo(GATEWAY)).andExpect(jsonPath("$.mobile").value("13800000000"))
                .andExpect(jsonPath("$.content").value("你好")).andRespond(withSuccess());
        postJson(B, "{\"outId\":\"OUT-1\",\"mobile\":\"13800000000\",\"content\":\"你好\"}").andExpect(json("$.code", "MSGCZZ0200"));
        mvc.perform(get(M + "-record/OUT-1")).andExpect(json("$.mobile", "13800000000")).andExpect(json("$.resultCode", "MSGCZZ0200"));
        server.verify();
    }

    @Test
    void gatewayErrorAndTimeout() throws Exception {
        server.expect(requestTo(GATEWAY)).andRespond(withServerError());
        server.expect(requestTo(GATEWAY)).andRespond(request -> {
            throw new SocketTimeoutException("Read timed out");
        });
        postJson(B, "{\"mobile\":\"13800000000\"}").andExpect(json("$.code", "MSGCZZ1002"));
        postJson(B, "{\"mobile\":\"13800000000\"}").andExpect(json("$.code", "MSGCZZ1001"));
    }

    @Test
    void sendsAndVerifiesAuthCode() throws Exception {
        StringBuilder sent = new StringBuilder();
        server.expect(manyTimes(), requestTo(GATEWAY))
                .andExpect(request -> sent.append(((MockClientHttpRequest) request).getBodyAsString()))
                .andRespond(withSuccess());
        String msgId = read(postJson(B + "/auth-code", "{\"tenantId\":1,\"mobile\":\"13900000000\",\"templateCode\":\"T\"}"), "$.msgId");
        String code = codeIn(sent.toString());
        postJson(B + "/auth-code/verification", "{\"mobile\":\"13900000000\",\"code\":\"" + code + "\",\"msgId\":\"" + msgId + "\"}")
                .andExpect(json("$.code", "MSGCZZ0200")).andExpect(json("$.check", true));
        postJson(B + "/auth-code/verification", "{\"mobile\":\"13900000000\",\"code\":\"" + code + "\",\"msgId\":\"0\"}")
                .andExpect(json("$.check", false));
        // 不带模板时验证码写在内容里；过期时间为0即已过期
        sent.setLength(0);
        postJson(B + "/auth-code", "{\"tenantId\":1,\"mobile\":\"13900000000\",\"expireTime\":0}");
        postJson(B + "/auth-code/verification", "{\"mobile\":\"13900000000\",\"code\":\"" + codeIn(sent.toString()) + "\"}")
                .andExpect(json("$.check", false));
    }

    @Test
    void pagesRecordsAndResends() throws Exception {
        server.expect(requestTo(GATEWAY)).andRespond(withServerError());
        server.expect(manyTimes(), requestTo(GATEWAY)).andRespond(withSuccess());
        postJson(B, "{\"mobile\":\"13700000000\"}");
        postJson(B, "{\"mobile\":\"13700000001\"}");
        String id = read(mvc.perform(get(M).param("phoneNo", "13700000000").param("page", "1").param("size", "10"))
                .andExpect(json("$.data.total", 1)).andExpect(json("$.data.rows[0].resultCode", "MSGCZZ1002")), "$.data.rows[0].id");
        mvc.perform(post(M + "/again").param("id", id)).andExpect(json("$.code", "MSGCZZ0200")).andExpect(json("$.msgId", id));
        mvc.perform(get(M).param("id", id).param("page", "1").param("size", "10")).andExpect(json("$.data.rows[0].resultCode", "MSGCZZ0200"));
        mvc.perform(post("/other/message-management/v1/sms/again").param("id", id)).andExpect(json("$.code", "MSGCZZ0400"));
    }

    @Test
    void badRequestsAnswer400() throws Exception {
        allBadRequests(postJson(B, "{\"mobile\":\"\"}"), postJson(B, "{\"mobile\":\"1\",\"content\":\"" + "长".repeat(256) + "\"}"),
                postJson(B + "/auth-code", "{\"tenantId\":1}"),
                mvc.perform(get(M).param("page", "0").param("size", "10")));
    }
}
