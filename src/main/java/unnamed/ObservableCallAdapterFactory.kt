package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets [ContentApi] declare `Observable<Response<T>>` and `Observable<T>` return types (the
 * people detail and video article calls), as Retrofit's RxJava 2 adapter would: each subscription
 * runs its own copy of the call on the subscribing thread, so the caller picks the thread with
 * `subscribeOn`, and disposing the subscription cancels the request.
 */
class ObservableCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Observable::class.java) return null
        check(returnType is ParameterizedType) { "Observable return type must be parameterized as Observable<Foo>" }
        val emittedType = getParameterUpperBound(0, returnType)
        // Observable<Response<T>> hands every answer over, errors included; Observable<T> emits
        // only the body of a successful answer and fails with HttpException otherwise.
        return if (getRawType(emittedType) == Response::class.java) {
            check(emittedType is ParameterizedType) { "Response must be parameterized as Response<Foo>" }
            ResponseAdapter<Any>(getParameterUpperBound(0, emittedType))
        } else {
            BodyAdapter<Any>(emittedType)
        }
    }

    /**
     * Emits the whole [Response] of the call, then completes.
     */
    private class ResponseAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Observable<Response<T>>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Observable<Response<T>> = Observable.create { emitter ->
            val ownCall = call.clone()
            emitter.setDisposable(Disposables.fromAction { ownCall.cancel() })
            try {
                val response = ownCall.execute()
                if (!emitter.isDisposed) {
                    emitter.onNext(response)
                    emitter.onComplete()
                }
            } catch (throwable: Throwable) {
                emitter.tryOnError(throwable)
            }
        }
    }

    /**
     * Emits the body of a successful response, then completes.
     */
    private class BodyAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Observable<T>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Observable<T> = Observable.create { emitter ->
            val ownCall = call.clone()
            emitter.setDisposable(Disposables.fromAction { ownCall.cancel() })
            try {
                val response = ownCall.execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    emitter.onNext(body)
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(HttpException(response))
                }
            } catch (throwable: Throwable) {
                emitter.tryOnError(throwable)
            }
        }
    }
}
