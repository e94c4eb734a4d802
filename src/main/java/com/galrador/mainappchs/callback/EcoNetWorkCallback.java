package com.galrador.mainappchs.callback;

import okhttp3.Response;

/**
 * Callback pair: body string on success, raw OkHttp response on failure.
 */
public interface EcoNetWorkCallback {


    void onEcoSuccess(String ecoString);

    void onEcoNetFail(Response response);

}
