/*
 * Plain holder filled from a server response; success depends only on code equalling the string
 * 200, so a null or numeric-looking different code fails.
 */
package com.brareto.network.template.result;

/**
 * 服务端响应模板 {code, msg, data}；code 为 "200" 表示成功。
 * Http 接口的方法返回 Observable&lt;MainResult&lt;T&gt;&gt;，由 MainDataSubscriber / MainListFirstSubscriber 订阅。
 */
public class MainResult<T> {
    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
