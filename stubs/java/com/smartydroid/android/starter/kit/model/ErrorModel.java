// Stand-in for the android-starter-kit's ErrorModel, which no registry here serves: written from
// this app's calls. The server's plain reply {"statusCode": .., "message": ".."}.
package com.smartydroid.android.starter.kit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorModel {
    public String message;
    public int statusCode;
}
