package com.syletec.message;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 邮件模板接口与接口文档
 */
@SpringBootTest
@AutoConfigureMockMvc
class EmailTemplateApiTest {

    private static final String M = "/{tenantId}/message-management/v1/email/template";

    @Autowired
    private MockMvc mvc;

    private ResultActions save(String tenantId, String json) throws Exception {
        return mvc.perform(post(M, tenantId).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private String create(String tenantId, String code, String name) throws Exception {
        String body = save(tenantId, "{\"appId\":20,\"templateCode\":\"" + code + "\",\"templateName\":\"" + name
                + "\",\"templateType\":1,\"content\":\"c\"}").andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.id").toString();
    }

    @Test
    void savesUpdatesAndRejectsDuplicateCode() throws Exception {
        String id = create("save", "WELCOME", "欢迎");
        save("save", "{\"id\":" + id + ",\"appId\":20,\"templateCode\":\"WELCOME\",\"content\":\"新内容\"}");
        mvc.perform(get(M, "save").param("id", id)).andExpect(jsonPath("$.data.content").value("新内容"));
        save("save", "{\"appId\":20,\"templateCode\":\"WELCOME\",\"content\":\"c\"}")
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value("MSGCZZ0400"));
    }

    @Test
    void deletesOnlyTheTenantsTemplate() throws Exception {
        String id = create("del", "BYE", "再见");
        mvc.perform(delete(M, "other").param("id", id)).andExpect(jsonPath("$.code").value("MSGCZZ0400"));
        mvc.perform(delete(M, "del").param("id", id)).andExpect(jsonPath("$.code").value("MSGCZZ0200"));
        mvc.perform(get(M, "del").param("id", id))
                .andExpect(jsonPath("$.code").value("MSGCZZ0400")).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void pagesFilterAndCount() throws Exception {
        create("page", "ORDER_PAID", "订单支付");
        create("page", "ORDER_SENT", "订单发货");
        create("page", "LOGIN", "登录");
        mvc.perform(get(M + "/page-list", "page").param("templateCode", "ORDER").param("page", "1").param("size", "1"))
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.rows[0].templateCode").value("ORDER_SENT"));
        mvc.perform(get(M + "s", "page").param("appId", "20").param("templateName", "登"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].templateCode").value("LOGIN"));
        mvc.perform(get(M + "/existence", "page").param("appId", "20").param("templateCode", "LOGIN"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(get(M + "/existence", "page").param("appId", "21").param("templateCode", "LOGIN"))
                .andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void badRequestsAnswer400() throws Exception {
        for (ResultActions bad : new ResultActions[]{
                save("bad", "{\"appId\":20,\"content\":\"c\"}"),
                save("bad", "{not json"),
                mvc.perform(get(M + "/page-list", "bad").param("page", "0")),
                mvc.perform(get(M + "s", "bad").param("appId", "20").param("size", "201")),
                mvc.perform(get(M + "/existence", "bad").param("appId", "20"))}) {
            bad.andExpect(status().isBadRequest()).andExpect(jsonPath("$.code").value("MSGCZZ0400"));
        }
    }

    @Test
    void servesApiDocs() throws Exception {
        mvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.tags[?(@.name == '邮件模板API')]").exists());
        mvc.perform(get("/swagger-ui/index.html")).andExpect(status().isOk());
    }
}
