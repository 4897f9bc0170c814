package com.welvatia.thanos.auth.publisher.naver

import network.RetrofitClientInstance

class NaverRetrofitClientInstance : RetrofitClientInstance(){

    /**
     * Host only, because the service paths supply their own leading slash. The setting
     * naver.openapi.url points it elsewhere.
     */
    override fun getBaseUrl(): String {
        return System.getProperty("naver.openapi.url", "https://openapi.naver.com")
    }

}
