/*
 * Starts the Spring Boot message service and provides the one RestTemplate that EmailService uses
 * for user-center lookups and attachment downloads.
 */
package com.syletec.message;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

import java.time.Duration;

/**
 * 消息服务启动类
 */
@SpringBootApplication
public class MessageApplication {

    public static void main(String[] args) {
        SpringApplication.run(MessageApplication.class, args);
    }

    /**
     * 调用短信网关、用户中心与下载附件所用的客户端，带连接与读取超时
     */
    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder,
                                     @Value("${message.http.connect-timeout}") Duration connectTimeout,
                                     @Value("${message.http.read-timeout}") Duration readTimeout) {
        // Both timeouts come from required properties bound as Duration values such as 5s, so a
        // stalled remote call fails with a RestClientException instead of holding the calling
        // thread indefinitely.
        return builder.setConnectTimeout(connectTimeout).setReadTimeout(readTimeout).build();
    }
}
