/*
 * Holds one lazily built Retrofit client and hands out ApiService proxies from it. instance()
 * creates the object on first use, the constructor builds the OkHttpClient and Retrofit once, and
 * getService() or service() turns ApiService into callable requests.
 */
package org.privirix.core.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtil {

    private static RetrofitUtil INSTANCE;

    /**
     * Connect, read and write limits are each 5, applied in seconds in init().
     */
    private static final int CONNECT_TIMEOUT = 5;

    private static final int READ_TIMEOUT = 5;

    private static final int WRITE_TIMEOUT = 5;

    private Retrofit mRetrofit;

    /**
     * 私有构造方法
     */
    private RetrofitUtil(){
        init();
    }
    /**
     * 初始化
     */
    private void init(){
        //日志拦截器，只记录请求行，避免请求体中的密码写入日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)  //设置请求的超时时间
                .readTimeout(READ_TIMEOUT,TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .writeTimeout(WRITE_TIMEOUT,TimeUnit.SECONDS)
                .build();

        // The base URL comes from the bencao.api.url system property if set; Retrofit rejects one
        // without a trailing slash. Scalars is listed before Gson so String bodies and results
        // pass as raw text.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bencao.api.url", "https://backend.example/api/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                //添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())

                //添加rxjava转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * 获取 实例
     */
    public static RetrofitUtil instance(){
        if(INSTANCE == null){
            INSTANCE = new RetrofitUtil();
        }

        return INSTANCE;
    }
    /**
     * 获取 ApiService
     */
    public ApiService getService(){
        // Builds a new proxy on each call; all of them share this Retrofit and its client.
        return mRetrofit.create(ApiService.class);
    }


    public static ApiService service(){
        return RetrofitUtil.instance().getService();
    }

}
