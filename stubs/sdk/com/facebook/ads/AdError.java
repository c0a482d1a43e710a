// Stand-in for the Facebook Audience Network SDK: a load error with its message.
package com.facebook.ads;

public class AdError {
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
