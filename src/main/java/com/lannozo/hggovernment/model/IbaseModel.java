/*
 * Base for model interfaces, holding the shared generic success-or-failure callback.
 */
package com.lannozo.hggovernment.model;

public interface IbaseModel {
    interface AsyncTaskCallBack<T>{
        void onAsyncTaskSuccess(T result);
        void onAsyncTaskFailed(String failMsg);
    }
}
