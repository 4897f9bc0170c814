package com.welvatia.thanos.auth.publisher.naver

import network.RetrofitClientInstance

class NaverRetrofitClientInstance : RetrofitClientInstance(){

    /**
     * Host only, because the service paths supply their own leading slash.
     */
    override fun getBaseUrl(): String {
        return "https://openapi.naver.com"
    }

}
