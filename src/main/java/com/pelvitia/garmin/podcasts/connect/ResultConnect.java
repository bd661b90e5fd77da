/*
 * Holds the reply of the connect call, which Gson fills from JSON into the single token field.
 * Equality, hashing and text form all rest on that one value.
 */
package com.pelvitia.garmin.podcasts.connect;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ResultConnect {
    /**
     * Filled from the JSON key "token" and left null when the reply has no such key.
     */
    @SerializedName("token")
    private String token;

    public final String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ResultConnect) {
                ResultConnect other = (ResultConnect) o;
                // Objects.equals makes two replies with null tokens equal, matching hashCode's 0
                // for null.
                if (Objects.equals(token, other.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String token = this.token;
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ResultConnect(token=" + token + ")";
    }
}
