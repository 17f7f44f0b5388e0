/*
 * Declares the Retrofit endpoints for articles and people; each method builds one GET from the
 * fixed query parts in its path plus the given parameters. Suspend methods return the raw
 * Response, and the others return a Call, an RxJava Observable or a Single for the caller to run.
 * Paging is by offset and limit, except for the until-based detail feed.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.MenuContent
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.pojo.SlideShow
import tv.zenbetix.people.data.network.response.ApiDetailResponse
import tv.zenbetix.people.data.network.response.ApiResponse

interface ContentApi {
  /**
   * Always requests six articles with an image; the excluded and keyword blobs are each sent as a
   * single value.
   */
  @GET("articles?fields=extended_list&limit=6&filters[]=has_image")
  suspend fun fetchImageArticles(
    @Query("excluded[]") excludedArticlesBlob: String,
    @Query("keywords") keywordsBlob: String
  ): Response<ApiResponse<List<Article>>>

  @GET("articles?fields=extended_list&filters[]=has_slideshow")
  suspend fun fetchSlideShowArticles(
    @Query("excluded[]") excludedArticlesBlob: String,
    @Query("keywords") keywordsBlob: String,
    @Query("limit") limit: Int
  ): Response<ApiResponse<List<Article>>>

  /**
   * Skips cached responses; the body is read as Void, so only the status reaches the caller.
   */
  @Headers("Cache-Control: no-cache")
  @GET("articles?sort_by=headlined_position&sort_order=asc&limit=6&fields=full&filters[]=was_headlined")
  fun fetchHeadlinedArticles(): Call<Void?>

  /**
   * The given URL is resolved against the base URL for this call.
   */
  @GET
  suspend fun fetchSlideShow(@Url url: String?): Response<SlideShow>

  @GET
  fun fetchMenuContent(@Url url: String): Call<MenuContent>

  /**
   * A null tag omits included_tags[], because Retrofit drops null query values.
   */
  @GET("articles?fields=extended_list")
  suspend fun fetchArticlesByTag(
    @Query("included_tags[]") includedTags: String?,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Response<ApiResponse<List<Article>>>

  /**
   * Requests detail fields for video articles as an Observable; a null blob leaves its parameter
   * out.
   */
  @GET("articles?fields=detail&filters[]=has_video")
  fun fetchVideoArticles(
    @Query("excluded[]") excludedArticlesBlob: String?,
    @Query("keywords") keywordsBlob: String?,
    @Query("limit") limit: Int
  ): Observable<Response<ApiResponse<List<ArticleDetail>>>>

  @GET("articles?fields=extended_list")
  suspend fun fetchArticlesByKeywords(
    @Query("keywords") keywordsBlob: String?,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Response<ApiResponse<List<Article>>>

  /**
   * Retrofit rejects a null key or value in a QueryMap, so every entry must be non-null despite
   * the map's type.
   */
  @GET("articles?fields=extended_list")
  suspend fun fetchArticlesByFilters(
    @QueryMap params: Map<String?, String?>,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Response<ApiResponse<List<Article>>>

  /**
   * A null filter or limit omits the parameter.
   */
  @GET("articles?fields=detail")
  suspend fun fetchArticleDetailsByPerson(
    @Query("with_first_person[]") personId: String,
    @Query("filters[]") filters: String?,
    @Query("offset") offset: Int, @Query("limit") limit: Int?
  ): Response<ApiResponse<List<ArticleDetail>>>

  /**
   * find_by names the kind of id passed in the path.
   */
  @GET("articles/{id}")
  suspend fun fetchArticleById(
    @Path("id") idArticle: String?,
    @Query("find_by") idType: String?
  ): Response<ApiDetailResponse<ArticleDetail>>

  /**
   * Each person in the collection becomes its own with_first_person[] parameter; a null collection
   * sends none.
   */
  @GET("articles?fields=detail&find_included_people_by=id")
  fun fetchArticleDetails(
    @Query("offset") offset: Int,
    @Query("filters[]") filters: String?,
    @Query("with_first_person[]") excludedPeople: Collection<String>?
  ): Call<ApiResponse<List<ArticleDetail>>>

  /**
   * Paged by the until value rather than by offset, 20 per page. A null filter omits the
   * parameter.
   */
  @GET("articles?fields=detail&find_included_people_by=id&limit=20")
  suspend fun fetchDetailedArticlesUntil(
    @Query("until") until: String?,
    @Query("filters[]") filters: String?,
    @Query("with_first_person[]") excludedPeople: List<String>?
  ): Response<ApiResponse<List<ArticleDetail>>>

  /**
   * Emits through an Observable; find_by names the kind of id in the path.
   */
  @GET("people/{id}")
  fun fetchPersonDetail(
    @Path("id") idPerson: String,
    @Query("find_by") idType: String
  ): Observable<Response<ApiDetailResponse<PeopleDetail>>>

  /**
   * Sorted by popularity, highest first, and paged by offset only; no limit is sent.
   */
  @GET("people?fields=detail&sort_by=popularity&sort_order=desc")
  suspend fun fetchPopularPeople(@Query("offset") offset: Int): Response<ApiResponse<List<People>>>

  /**
   * Same request as fetchPeopleDetailsObservable, but returned as an Observable instead of a Call.
   */
  @GET("people?fields=detail&find_included_people_by=id")
  fun fetchPeopleDetails(
    @Query("included[]") keywordsBlob: List<String>?,
    @Query("limit") limit: Int
  ): Observable<Response<ApiResponse<List<PeopleDetail>>>>

  @GET("people?fields=detail&find_included_people_by=id")
  fun fetchPeopleDetailsObservable(
    @Query("included[]") keywordsBlob: List<String>?,
    @Query("limit") limit: Int
  ): Call<ApiResponse<List<PeopleDetail>>>

  /**
   * Null entries in newBlobs are skipped, and a null list sends no excluded[] parameter.
   */
  @GET("people?find_excluded_by=id&fields=detail")
  suspend fun fetchPeopleExcluding(
    @Query("keywords") keywordsBlob: String?,  @Query("excluded[]") newBlobs: List<String?>?,
    @Query("offset") offset: Int,
    @Query("limit") limit: Int
  ): Response<ApiResponse<List<People>>>

  /**
   * The stars to suggest to a user who follows the stars [followedIds] (API ids): the other
   * people, most popular first. An empty list leaves none out.
   */
  @GET("people?fields=detail&find_excluded_by=id&sort_by=popularity&sort_order=desc")
  fun getSuggestedPeople(
    @Query("excluded[]") followedIds: List<String>
  ): Single<ApiResponse<List<PeopleDetail>>>
}
