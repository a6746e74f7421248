/*
 * Callback whose run method receives an ApiResult of type T.
 */
package com.brisatix.app.shop.core;

import com.brisatix.app.shop.event.ApiResult;

public interface IApiReturn<T> {
    public void run(ApiResult<T> result);
}
