/*
 * Retrofit callback whose transport failures reach onError with the failure's message and code -1.
 */
package network;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class ResponseCallback<T> implements Callback<T> {

    public abstract void onError(String errorMsg, int errorCode);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t.getMessage(), -1);
    }
}
