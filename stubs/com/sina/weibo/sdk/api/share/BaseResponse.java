// Stand-in for the Weibo SDK's answer: the error code (0 ok, 1 cancel, 2 fail) and message.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
