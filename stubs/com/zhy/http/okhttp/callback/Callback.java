// Stand-in for com.zhy.http.okhttp.callback.Callback (okhttputils, not served here): the three
// methods this app overrides. parseNetworkResponse runs on a background thread, the others on the
// main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
