/*
 * Turns exceptions raised by the controllers into BaseStatus bodies. Malformed or invalid request
 * input gets HTTP 400 with PARAM_ERROR and the exception text. MessageException keeps its own
 * response code and message, and because that handler sets no status it is sent with HTTP 200.
 */
package com.syletec.message.controller;

import com.syletec.message.constant.ResponseCodeEnum;
import com.syletec.message.model.BaseStatus;
import com.syletec.message.service.MessageException;

import static com.syletec.message.constant.ResponseCodeEnum.PARAM_ERROR;

import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;

import org.springframework.beans.TypeMismatchException;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 统一异常处理：参数错误回 HTTP 400，业务失败回对应响应码
 */
@RestControllerAdvice
public class ErrorHandler {

    /**
     * Covers constraint violations on parameters, missing headers or parameters, unreadable
     * bodies, and values of the wrong type.
     */
    @ExceptionHandler({ConstraintViolationException.class, ServletRequestBindingException.class,
            HttpMessageNotReadableException.class, TypeMismatchException.class})
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public BaseStatus badRequest(Exception e) {
        return status(PARAM_ERROR, e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public BaseStatus invalidBody(BindException e) {
        // Lists every failed field as field: message, joined with semicolons, e.g. appId:
        // 产品线Id不能为空。; templateCode: 模板代码不能为空。
        return status(PARAM_ERROR, e.getFieldErrors().stream()
                .map(error -> error.getField() + ": " + error.getDefaultMessage())
                .collect(Collectors.joining("; ")));
    }

    @ExceptionHandler(MessageException.class)
    public BaseStatus failed(MessageException e) {
        return status(e.getStatus(), e.getMessage());
    }

    private static BaseStatus status(ResponseCodeEnum code, String message) {
        BaseStatus status = new BaseStatus(code);
        // Replaces the code's default message with the specific one.
        status.setMessage(message);
        return status;
    }
}
