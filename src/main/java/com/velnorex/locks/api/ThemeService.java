/*
 * Retrofit endpoint that fetches the theme list from /theme.json and emits it as an RxJava
 * Observable.
 */
package com.velnorex.locks.api;

import com.velnorex.locks.bean.theme.ThemeEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * Theme读取网络接口
 */
public interface ThemeService {
    @GET("/theme.json")
    Observable<List<ThemeEntity>> getThemes();
}
