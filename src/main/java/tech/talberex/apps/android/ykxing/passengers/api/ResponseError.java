package tech.talberex.apps.android.ykxing.passengers.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A failed request: the server's error body {"statusCode": .., "message": ".."}, or one that
 * ErrorAction makes up for a network or other failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseError {
    public String message;
    public int statusCode;

    public ResponseError() {
    }

    public ResponseError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
