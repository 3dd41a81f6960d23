/*
 * Carries a failed Http request as a checked exception with an optional server code beside the
 * message; the cause keeps any underlying exception.
 */
package com.brareto.network.exception;

/**
 * Http 请求的失败：网络/HTTP 错误（cause 为原异常），或服务端返回的非成功 code。
 */
public class NetworkException extends Exception {
    private final String code;

    public NetworkException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * 服务端 code；网络或 HTTP 错误时为 null。
     */
    public String getCode() {
        return code;
    }
}
