package com.garnolio.icommunity.network

import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.pre.BuildConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the HTTP stack the repositories talk through: Gson, the OkHttp client that sends the
 * stored access token, Retrofit and the ApiService.
 *
 * The base URL is BuildConfig.BASE_URL unless the system property [BASE_URL_PROPERTY] names
 * another one (a test or the start command sets it to the stand-in backend's port).
 */
object NetworkModule {

    /**
     * Tests or the start command set this property to point the client at another backend.
     */
    const val BASE_URL_PROPERTY = "icommunity.baseUrl"

    /**
     * Read on every call, so setting the property before provideRetrofit runs is enough.
     */
    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: BuildConfig.BASE_URL

    /**
     * Gson leaves null fields out unless serializeNulls is set; the request models rely on that.
     */
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * Every request carries "Authorization: Bearer <access token>" once a token is stored.
     */
    fun provideOkHttpClient(preferenceHelper: PreferenceHelper): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val accessToken = preferenceHelper.accessToken
                // A null or empty stored token sends the request unchanged, with no Authorization
                // header.
                if (accessToken.isNullOrEmpty()) {
                    chain.proceed(request)
                } else {
                    chain.proceed(
                        request.newBuilder()
                            .header("Authorization", preferenceHelper.token)
                            .build()
                    )
                }
            }
            .addInterceptor(HttpLoggingInterceptor())
            .build()

    /**
     * Retrofit rejects a base URL whose path doesn't end in "/".
     */
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson, baseUrl: String = baseUrl()): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
