/*
 * Wraps a BaseResponse by copying its command, request id, user id and body, then reads a leading
 * short from the body as the result code.
 */
package app.response;

import protocol.BaseResponse;

public final class CommonResponse extends BaseResponse {
    public int code;

    public CommonResponse(BaseResponse baseResponse) {
        super(baseResponse.command, baseResponse.requestId, baseResponse.userId, baseResponse.body);
        try {
            this.code = baseResponse.body.getShort();
        } catch (Throwable e) {
            com.tencent.mm.opensdk.channel.a_2.v(e, new StringBuilder("parse code failed :"), "CommonResponse");
        }
    }

    @Override
    public final String toString() {
        return "[CommonResponse] - " + this.code;
    }
}
