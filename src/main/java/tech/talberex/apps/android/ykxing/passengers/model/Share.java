/*
 * Jackson model of share content: title, text, link, and image_url mapped to imageUrl; unknown
 * keys are ignored.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Share {
    public String title;
    public String text;
    public String url;
    @JsonProperty("image_url")
    public String imageUrl;
}
