package tech.talberex.apps.android.ykxing.common.ui.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of /driver/cert/status: status 1 means an application exists, and data then holds it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverStatus {

    private int status;
    private DriverData data;

    public int getStatus() {
        return status;
    }

    public DriverData getData() {
        return data;
    }
}
