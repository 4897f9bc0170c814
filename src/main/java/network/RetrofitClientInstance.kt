package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 클라이언트의 기반 클래스: 하위 클래스가 서버 주소를 정한다.
 */
abstract class RetrofitClientInstance {

    abstract fun getBaseUrl(): String

    val retrofitClientInstance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
