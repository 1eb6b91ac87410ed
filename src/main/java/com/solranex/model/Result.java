/*
 * Generic envelope whose single data field holds a response's payload.
 */
package com.solranex.model;

public class Result<T> {
    private T data;

    public T getData() {
        return data;
    }
}
