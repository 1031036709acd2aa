package util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralterix.sdos.R;

/**
 * The get-code button of the login and registration screens: start sends the code through the
 * listener, then the button stays disabled and counts 60 s down before it offers a new code.
 */
public class VerifyCodeTimer {
    private final TextView button;
    private final SendCodeListener listener;
    public CountDownTimer countDownTimer;
    public boolean running;

    public VerifyCodeTimer(TextView button, SendCodeListener listener) {
        this.button = button;
        this.listener = listener;
    }

    /** A start while the countdown runs does nothing. */
    public void start(final Activity activity) {
        if (running) {
            return;
        }
        running = true;
        listener.onSendCode();
        button.setEnabled(false);
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(activity.getString(R.string.regetcodetime, millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                running = false;
                button.setEnabled(true);
                button.setText(R.string.reget);
            }
        }.start();
    }
}
