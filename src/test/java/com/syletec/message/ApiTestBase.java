/*
 * Base for API tests that start the whole Spring Boot application and drive it through MockMvc.
 * Before each test a fresh MockRestServiceServer is bound to the application's RestTemplate bean.
 * Outgoing HTTP calls then get scripted replies, and expectations from one test do not carry into
 * the next. Helpers post JSON, match and read JSON paths, check 400 replies and pull a six-digit
 * code from text.
 */
package com.syletec.message;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jayway.jsonpath.JsonPath;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.web.client.RestTemplate;

/**
 * 经 MockMvc 调用整个应用；外部 HTTP 服务由绑在项目 RestTemplate 上的 MockRestServiceServer 代替
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTestBase {

    @Autowired
    protected MockMvc mvc;
    @Autowired
    private RestTemplate restTemplate;
    protected MockRestServiceServer server;

    @BeforeEach
    void bindServer() {
        // Binding replaces the RestTemplate's request factory, so it must happen before any
        // request that makes outgoing calls.
        server = MockRestServiceServer.bindTo(restTemplate).build();
    }

    protected ResultActions postJson(String path, String json) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    protected static ResultMatcher json(String path, Object value) {
        return jsonPath(path).value(value);
    }

    protected static String read(ResultActions actions, String path) throws Exception {
        // toString lets numbers such as IDs come back as text, ready to pass as request
        // parameters.
        return JsonPath.read(actions.andReturn().getResponse().getContentAsString(), path).toString();
    }

    protected static void allBadRequests(ResultActions... requests) throws Exception {
        for (ResultActions request : requests) {
            // Each request must answer HTTP 400 and carry code MSGCZZ0400 in its body.
            request.andExpect(status().isBadRequest()).andExpect(json("$.code", "MSGCZZ0400"));
        }
    }

    protected static String codeIn(String text) {
        // The lookarounds reject a digit next to the match, so 1234567 yields none while abc123456
        // yields 123456.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : "none";
    }
}
