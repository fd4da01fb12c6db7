/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

public enum ErrorCode {
    NO_ERROR("No error"), GENERAL_ERROR("General error");

    private final String responseString;

    ErrorCode(String responseString) {
        this.responseString = responseString;
    }

    public String getResponseString() {
        return responseString;
    }
}
