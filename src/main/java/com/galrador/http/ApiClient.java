/*
 * The account API client: UserApiService from ApiManager, under each name the modules use (service,
 * getService, getApi, getInstance).
 */
package com.galrador.http;

import api.ApiManager;

public final class ApiClient {
    private ApiClient() {
    }

    public static UserApiService service() {
        return ApiManager.create(UserApiService.class);
    }

    public static UserApiService getService() {
        return service();
    }

    public static UserApiService getApi() {
        return service();
    }

    public static UserApiService getInstance() {
        return service();
    }
}
