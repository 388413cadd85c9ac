package billing.sku;

/**
 * Outcome of a billing operation: the store's response code (0 = OK, negative codes are the
 * client's own) and a message for the log or a toast.
 */
public class BillingResult {

    private final int response;

    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // The code is appended here, so the message always ends with it, e.g. "OK (response: 0)".
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        // Any code but RESULT_OK, including the client's negative ones, counts as a failure.
        return response == BillingClient.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
