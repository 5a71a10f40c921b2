package com.dorbenix.agroindustrialtrust.otomaticSmsVerification;

/**
 * Callback for the result of waiting for an OTP.
 */

public interface OtpReceivedInterface {
    /**
     * Called with the received otp.
     */
    void onOtpReceived(String otp);

    /**
     * Called when the timeout duration elapsed and no otp is received.
     */
    void onOtpTimeout();
}
