/*
 * Tests the email template endpoints for save, read, delete, paged and plain listing and
 * existence, and checks that the Swagger docs are served. Templates are created under path segment
 * t. Requests under another segment, such as x, do not reach them.
 */
package com.syletec.message;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.jupiter.api.Test;

/**
 * 邮件模板接口与接口文档
 */
class EmailTemplateApiTest extends ApiTestBase {

    static final String M = "/t/message-management/v1/email/template";

    private String create(String code, String name) throws Exception {
        // The save endpoint returns the new ID in $.data.id, which the tests then use to read,
        // update and delete.
        return read(postJson(M, "{\"appId\":20,\"templateCode\":\"" + code + "\",\"templateName\":\"" + name
                + "\",\"content\":\"c\"}"), "$.data.id");
    }

    @Test
    void savesUpdatesAndRejectsDuplicateCode() throws Exception {
        String id = create("W", "w");
        // Posting with an existing id updates that template instead of creating another.
        postJson(M, "{\"id\":" + id + ",\"appId\":20,\"templateCode\":\"W\",\"content\":\"new\"}");
        mvc.perform(get(M).param("id", id)).andExpect(json("$.data.content", "new"));
        // A second template with code W for the same app is refused with MSGCZZ0400 while the HTTP
        // status stays 200.
        postJson(M, "{\"appId\":20,\"templateCode\":\"W\",\"content\":\"c\"}")
                .andExpect(status().isOk()).andExpect(json("$.code", "MSGCZZ0400"));
    }

    @Test
    void deletesOnlyTheTenantsTemplate() throws Exception {
        String id = create("BYE", "b");
        // Under segment x the template is not found, so the delete fails and the template remains
        // for the next step.
        mvc.perform(delete("/x/message-management/v1/email/template").param("id", id)).andExpect(json("$.code", "MSGCZZ0400"));
        mvc.perform(delete(M).param("id", id)).andExpect(json("$.code", "MSGCZZ0200"));
        mvc.perform(get(M).param("id", id)).andExpect(json("$.code", "MSGCZZ0400")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void pagesFilterCountAndTellExistence() throws Exception {
        create("O_PAID", "o");
        create("O_SENT", "o");
        create("LOGIN", "登录");
        // Total 2 means LOGIN, which contains an O followed by another letter, is not matched, so
        // _ is taken literally; with size 1 the single row is O_SENT, the later-created one.
        mvc.perform(get(M + "/page-list").param("templateCode", "O_").param("page", "1").param("size", "1"))
                .andExpect(json("$.data.total", 2)).andExpect(json("$.data.rows[0].templateCode", "O_SENT"));
        // The plural path answers without the data wrapper and matches part of the template name.
        mvc.perform(get(M + "s").param("appId", "20").param("templateName", "登"))
                .andExpect(json("$.total", 1)).andExpect(json("$.rows[0].templateCode", "LOGIN"));
        mvc.perform(get(M + "/existence").param("appId", "20").param("templateCode", "LOGIN")).andExpect(json("$.data", true));
        // Existence is checked per app: the same code under app 21 is reported absent.
        mvc.perform(get(M + "/existence").param("appId", "21").param("templateCode", "LOGIN")).andExpect(json("$.data", false));
    }

    @Test
    void badRequestsAnswer400() throws Exception {
        // The cases are a missing template code, malformed JSON, page 0, size 201 and an existence
        // check without a template code; each must answer 400 with MSGCZZ0400.
        allBadRequests(postJson(M, "{\"appId\":20,\"content\":\"c\"}"), postJson(M, "{not json"),
                mvc.perform(get(M + "/page-list").param("page", "0")),
                mvc.perform(get(M + "s").param("appId", "20").param("size", "201")),
                mvc.perform(get(M + "/existence").param("appId", "20")));
    }

    @Test
    void servesApiDocs() throws Exception {
        // The docs must carry a tag for the template API, and the Swagger UI page must load.
        mvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.tags[?(@.name == '邮件模板API')]").exists());
        mvc.perform(get("/swagger-ui/index.html")).andExpect(status().isOk());
    }
}
