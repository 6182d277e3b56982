package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's plain reply {"statusCode": .., "message": ".."}. For the pay and recharge calls the
 * message carries the Ping++ charge JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    public String message;
    public int statusCode;
}
