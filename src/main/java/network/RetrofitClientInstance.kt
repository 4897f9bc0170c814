package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the Retrofit clients: a subclass names the host, and the services are created from
 * retrofitClientInstance with Gson reading the JSON bodies.
 */
abstract class RetrofitClientInstance {
    abstract fun getBaseUrl(): String

    val retrofitClientInstance: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
}
