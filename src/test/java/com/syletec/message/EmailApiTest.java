/*
 * Tests the email send, auth-code, record and resend endpoints against a GreenMail SMTP server
 * registered as a JUnit extension; the messages it receives are checked directly. The user lookup
 * and the attachment download go through the mocked RestTemplate. sync() posts to the synchronous
 * endpoint and dispatches its async result, so the final reply body can be checked.
 */
package com.syletec.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.http.HttpStatus.*;
import static org.springframework.http.MediaType.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.*;
import static org.springframework.test.web.client.response.MockRestResponseCreators.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 邮件发送、验证码、发送记录与重发；SMTP 服务器为测试内的 GreenMail
 */
class EmailApiTest extends ApiTestBase {

    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

    static final String B = "/mail/message/v1";
    static final String M = "/mail/message-management/v1/email";
    static final String USERS = "http://localhost:8181/users/";

    private ResultActions sync(String json) throws Exception {
        // The endpoint answers asynchronously, so the first perform only starts the request;
        // asyncDispatch replays it with the finished result to get the final status and body.
        return mvc.perform(asyncDispatch(postJson(B + "/sync-email", json).andReturn()));
    }

    @Test
    void sendsFilledTemplateToReceiversCcWithAttachment() throws Exception {
        // The template is created first, with placeholder ${n} in both subject and content, so the
        // send below can name it by app ID and code.
        postJson(M + "/template", "{\"appId\":1,\"templateCode\":\"HI\",\"subject\":\"Hi ${n}\",\"content\":\"<b>${n}</b>\"}");
        // The expectations are consumed in order: first the lookup of user u1's address, then the
        // attachment download.
        server.expect(requestTo(USERS + "u1")).andRespond(withSuccess("{\"email\":\"u@x\"}", APPLICATION_JSON));
        server.expect(requestTo("http://f/a")).andRespond(withSuccess("file", APPLICATION_JSON));
        sync("{\"appId\":1,\"templateCode\":\"HI\",\"props\":{\"n\":\"Zhang\"},\"email\":\"a@x\",\"ccList\":[\"c@x\"],\"receiverList\":"
                + "[{\"receiverType\":\"user\",\"receiver\":\"u1\"}],\"attachments\":[{\"displayName\":\"a.txt\",\"fileUrl\":\"http://f/a\"}]}")
                .andExpect(json("$.code", "MSGCZZ0200"));
        String mail = GreenMailUtil.getWholeMessage(smtp.getReceivedMessages()[0]);
        // The mail must list the given address and the looked-up user address in To, plus the cc,
        // the filled subject and body, and the attachment name.
        for (String part : new String[]{"To: a@x, u@x", "Cc: c@x", "Subject: Hi Zhang", "<b>Zhang</b>", "filename=a.txt"}) {
            assertTrue(mail.contains(part), part + " not in " + mail);
        }
    }

    @Test
    void sendsInBackgroundKeepsAndResendsRecords() throws Exception {
        postJson(B + "/email", "{\"email\":\"b@x\",\"subject\":\"s\",\"content\":\"c\"}").andExpect(json("$.code", "MSGCZZ0200"));
        // The /email endpoint sends in the background, so the test waits up to 5 seconds for
        // delivery before reading the records.
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        // The record list filtered by account should hold only this send; its ID is reused for the
        // single-record read and the resend.
        String id = read(mvc.perform(get(M).param("account", "b@x").param("page", "1").param("size", "9"))
                .andExpect(json("$.data.total", 1)), "$.data.rows[0].id");
        mvc.perform(get(M + "/one").param("id", id)).andExpect(json("$.data.subject", "s"));
        mvc.perform(post(M + "/again").param("id", id)).andExpect(json("$.code", "MSGCZZ0200"));
        // The resend delivers a second message to the same SMTP server.
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    void mailsAndVerifiesAuthCode() throws Exception {
        // The msgId from the reply is used as the record id, both to read the mailed content and
        // to tie the verification to this send.
        String msgId = read(postJson(B + "/email/auth-code", "{\"tenantId\":1,\"email\":\"v@x\",\"subject\":\"s\"}"), "$.msgId");
        assertEquals(1, smtp.getReceivedMessages().length);
        // The code is taken as the six-digit number inside the stored mail content.
        String code = codeIn(read(mvc.perform(get(M + "/one").param("id", msgId)), "$.data.content"));
        String verify = B + "/email/auth-code/verification";
        postJson(verify, "{\"email\":\"v@x\",\"code\":\"" + code + "\",\"msgId\":\"" + msgId + "\"}").andExpect(json("$.check", true));
        // A wrong code given without msgId must fail the check.
        postJson(verify, "{\"email\":\"v@x\",\"code\":\"x\"}").andExpect(json("$.check", false));
    }

    @Test
    void errorBranches() throws Exception {
        // The user lookups are scripted: u0 is not found and u1 gets a bad-gateway reply; each is
        // consumed by one of the next two sends.
        server.expect(requestTo(USERS + "u0")).andRespond(withStatus(NOT_FOUND));
        server.expect(requestTo(USERS + "u1")).andRespond(withStatus(BAD_GATEWAY));
        String user = "{\"receiverList\":[{\"receiverType\":\"user\",\"receiver\":\"u";
        // A missing user gives MSGCZZ0401, while an upstream failure gives MSGCZZ1002, the same
        // code as the bad address in the sync send below.
        postJson(B + "/email", user + "0\"}]}").andExpect(json("$.code", "MSGCZZ0401"));
        postJson(B + "/email", user + "1\"}]}").andExpect(json("$.code", "MSGCZZ1002"));
        // An unknown template code gives the parameter-error reply.
        postJson(B + "/email", "{\"appId\":1,\"templateCode\":\"NONE\",\"email\":\"a@x\"}").andExpect(json("$.code", "MSGCZZ0400"));
        sync("{\"email\":\"not an address\",\"subject\":\"s\",\"content\":\"c\"}").andExpect(json("$.code", "MSGCZZ1002"));
        // A resend without an id parameter is a bad request.
        mvc.perform(post(M + "/again")).andExpect(json("$.code", "MSGCZZ0400"));
    }
}
