/*
 * Alexa account linking through the cloud (ApiClient): the link state of a third party ("1" when
 * linked) and the authorization of the link with the parameters the skill's page sent.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.http.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

public class AlexaModel {

    public Observable<BaseResponse<String>> getLinkStatus(String thirdType) {
        return ApiClient.getApi().getLinkStatus(thirdType);
    }

    public Observable<BaseResponse<String>> authorize(String thirdType, String clientId, String responseType,
                                                      String state, String scope, String redirectUri, String userAuth) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("thirdType", thirdType);
        body.put("clientId", clientId);
        body.put("responseType", responseType);
        body.put("state", state);
        body.put("scope", scope);
        body.put("redirectUri", redirectUri);
        body.put("userAuth", userAuth);
        return ApiClient.getApi().authorizeLink(body);
    }
}
