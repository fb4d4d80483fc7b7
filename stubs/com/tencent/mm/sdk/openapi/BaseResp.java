// Stand-in for the WeChat SDK's answer: the error code WeChat sends back (0 is success).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
}
