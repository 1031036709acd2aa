package util;

/** Asked by VerifyCodeTimer to send the SMS code when its countdown starts. */
public interface SendCodeListener {

    void onSendCode();
}
