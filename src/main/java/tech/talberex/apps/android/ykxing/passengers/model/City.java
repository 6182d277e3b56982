/*
 * Jackson model of a city that holds only its name; any other JSON keys are ignored.
 */
package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class City {
    public String name;
}
