package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The Elnovel counter's API: posts one event (its JSON) to the script at [url]. */
interface ElnovelApi {
    @FormUrlEncoded
    @POST
    fun sendEvent(@Url url: String, @Field("event") body: String): Call<ResponseBody>
}
