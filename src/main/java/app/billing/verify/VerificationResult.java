package app.billing.verify;

public class VerificationResult {
    // 0 - can't verify, 1 - valid, 2 - invalid
    public int status = 0;
    public boolean isTrial;
    public String cancelReason;
}
