/*
 * Tests the SMS endpoints with the gateway replaced by the mocked RestTemplate, covering sending,
 * gateway failures, auth codes, record paging and resending. Expectations are set on server before
 * the requests that consume them. They are matched in order unless manyTimes() lets one
 * expectation match repeatedly.
 */
package com.syletec.message;

import static org.springframework.test.web.client.ExpectedCount.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.*;
import static org.springframework.test.web.client.response.MockRestResponseCreators.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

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
        // The gateway must receive the mobile and content from the request as JSON fields.
        server.expect(requestTo(GATEWAY)).andExpect(jsonPath("$.mobile").value("m1"))
                .andExpect(jsonPath("$.content").value("hi")).andRespond(withSuccess());
        postJson(B, "{\"outId\":\"O1\",\"mobile\":\"m1\",\"content\":\"hi\"}").andExpect(json("$.code", "MSGCZZ0200"));
        // The record is looked up by its outId in the path and must hold the stored result code.
        mvc.perform(get(M + "-record/O1")).andExpect(json("$.mobile", "m1")).andExpect(json("$.resultCode", "MSGCZZ0200"));
        // verify fails the test if the expected gateway call was never made.
        server.verify();
    }

    @Test
    void gatewayErrorAndTimeout() throws Exception {
        // The first send gets a 500 reply and the second a socket timeout, giving the two failure
        // codes in that order.
        server.expect(requestTo(GATEWAY)).andRespond(withServerError());
        server.expect(requestTo(GATEWAY)).andRespond(request -> {
            // Throwing from the response creator simulates the timeout; RestTemplate wraps it so
            // the service reports MSGCZZ1001.
            throw new SocketTimeoutException();
        });
        postJson(B, "{\"mobile\":\"m1\"}").andExpect(json("$.code", "MSGCZZ1002"));
        postJson(B, "{\"mobile\":\"m1\"}").andExpect(json("$.code", "MSGCZZ1001"));
    }

    @Test
    void sendsAndVerifiesAuthCode() throws Exception {
        StringBuilder sent = new StringBuilder();
        // Each gateway body is inserted at the front, so sent begins with the latest message and
        // codeIn finds the newest code.
        server.expect(manyTimes(), requestTo(GATEWAY))
                .andExpect(request -> sent.insert(0, ((MockClientHttpRequest) request).getBodyAsString())).andRespond(withSuccess());
        String msgId = read(postJson(B + "/auth-code", "{\"tenantId\":1,\"mobile\":\"m2\",\"templateCode\":\"T\"}"), "$.msgId");
        String code = codeIn(sent.toString());
        String verify = B + "/auth-code/verification";
        postJson(verify, "{\"mobile\":\"m2\",\"code\":\"" + code + "\",\"msgId\":\"" + msgId + "\"}").andExpect(json("$.check", true));
        // The right code paired with a wrong msgId must fail.
        postJson(verify, "{\"mobile\":\"m2\",\"code\":\"" + code + "\",\"msgId\":\"0\"}").andExpect(json("$.check", false));
        // 不带模板时验证码写在内容里；过期时间为0即已过期
        postJson(B + "/auth-code", "{\"tenantId\":1,\"mobile\":\"m2\",\"expireTime\":0}");
        // codeIn reads the second auth-code message here because its body was inserted at the
        // front of sent.
        postJson(verify, "{\"mobile\":\"m2\",\"code\":\"" + codeIn(sent.toString()) + "\"}").andExpect(json("$.check", false));
    }

    @Test
    void pagesRecordsAndResends() throws Exception {
        // Only the first gateway call fails, so m3's record keeps the error code while m4 and the
        // resend succeed.
        server.expect(requestTo(GATEWAY)).andRespond(withServerError());
        server.expect(manyTimes(), requestTo(GATEWAY)).andRespond(withSuccess());
        postJson(B, "{\"mobile\":\"m3\"}");
        postJson(B, "{\"mobile\":\"m4\"}");
        // The record filter for the mobile number is the phoneNo parameter.
        String id = read(mvc.perform(get(M).param("phoneNo", "m3").param("page", "1").param("size", "9"))
                .andExpect(json("$.data.total", 1)).andExpect(json("$.data.rows[0].resultCode", "MSGCZZ1002")), "$.data.rows[0].id");
        // The resend reuses the same record, so msgId equals the record id and its stored result
        // turns to success.
        mvc.perform(post(M + "/again").param("id", id)).andExpect(json("$.code", "MSGCZZ0200")).andExpect(json("$.msgId", id));
        mvc.perform(get(M).param("id", id).param("page", "1").param("size", "9")).andExpect(json("$.data.rows[0].resultCode", "MSGCZZ0200"));
        // A resend under another path segment does not find the record and answers MSGCZZ0400.
        mvc.perform(post("/x/message-management/v1/sms/again").param("id", id)).andExpect(json("$.code", "MSGCZZ0400"));
    }

    @Test
    void badRequestsAnswer400() throws Exception {
        // An empty mobile and an auth-code request without a mobile must both answer 400.
        allBadRequests(postJson(B, "{\"mobile\":\"\"}"), postJson(B + "/auth-code", "{\"tenantId\":1}"));
    }
}
