package com.sydero.feedbacklibrary.clients;

/**
 * Selects how toQueryString formats the output: GET adds "?", POST does not.
 */
public enum ApiClient$Type {
        GET,
        POST
    }
