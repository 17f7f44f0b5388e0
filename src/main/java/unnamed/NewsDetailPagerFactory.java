/*
 * Assembles a NewsDetailPagerDataController from services held by the app component and from the
 * pager arguments. The constructor makes one menu view model provider, and every create call
 * reuses it. create null-checks the view and the controller factory, fetches the advert, article
 * and preference services, then resolves each pager setting. When a destination URI exists, each
 * setting comes from the URI's query, otherwise from the stored fields. The source type decides
 * whether the article, menu or tag id is resolved at all.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerDataController;

public final class NewsDetailPagerFactory implements NewsDetailPagerComponent {

    public final AppComponent2 component;

    public final PagerModule params;
    public ProviderFactory provider;

    public NewsDetailPagerFactory(AppComponent2 component, PagerModule params) {
        this.component = component;
        this.params = params;
        // Built once here, so every create call puts this same provider into its view model map.
        this.provider = new ProviderFactory(component.menuViewModelSource, 2);
    }

    @Override
    public final NewsDetailPagerDataController create() {
        PagerModule params = this.params;
        NavigableView navigableView = params.navigableView;
        Preconditions.checkNotNull(navigableView);
        ControllerFactory controllerFactory = params.controllerFactory;
        Preconditions.checkNotNull(controllerFactory);
        // The controller factory must also be a ContentListView, or this cast throws
        // ClassCastException.
        ContentListView contentList = (ContentListView) controllerFactory;
        AppComponent2 component = this.component;
        AdsController advertProvider = component.advertProvider.get();
        NewsDataSource articleStore = component.articleStore.get();
        PreferenceController preferenceController = component.preferenceController.get();
        // Immutable one-entry map keyed by the MenuViewModel class.
        Map viewModelProviders = Collections.singletonMap(MenuViewModel.class, this.provider);
        MapFactory viewModelFactory = new MapFactory(viewModelProviders);
        String sourceType = params.sourceType();

        // Query parameters of the destination URI take precedence over the stored arguments
        Uri destinationUri = params.uri;
        int position;
        if (destinationUri != null) {
            String positionParam = destinationUri.getQueryParameter("position");
            if (positionParam != null) {
                Integer parsedPosition = StringsKt.toIntOrNull(positionParam);
                // A present but non-numeric value such as position=abc gives 0, and position=3
                // gives 3. With a URI the stored position is never used, even when the parameter
                // is missing.
                position = parsedPosition != null ? ((int) parsedPosition) : 0;
            } else {
                position = 0;
            }
        } else {
            position = params.position;
        }

        boolean isSlideshow;
        if (destinationUri != null) {
            // A missing flag reads as false here, not as the stored slideshow value, and the video
            // flag below follows the same rule.
            isSlideshow = destinationUri.getBooleanQueryParameter("slideshow", false);
        } else {
            isSlideshow = params.slideshow;
        }

        boolean isVideo;
        if (destinationUri != null) {
            isVideo = destinationUri.getBooleanQueryParameter("video", false);
        } else {
            isVideo = params.video;
        }

        String peopleId;
        if (destinationUri != null) {
            peopleId = destinationUri.getQueryParameter("people");
            if (peopleId == null) {
                // Unlike position, a missing people parameter falls back to the stored value.
                peopleId = params.people;
            }
        } else {
            peopleId = params.people;
        }

        // Stays null unless the source type is associated_news, and menuId and tagId below are
        // likewise resolved only for menu and tag_news.
        String articleId = null;
        if (Intrinsics.areEqual(params.sourceType(), "associated_news")) {
            if (destinationUri != null) {
                articleId = destinationUri.getQueryParameter("article");
                if (articleId == null) {
                    articleId = params.article;
                }
            } else {
                articleId = params.article;
            }
        }

        long menuId = -1L;
        if (Intrinsics.areEqual(params.sourceType(), "menu")) {
            if (destinationUri == null) {
                menuId = params.menuId;
            } else {
                String menuParam = destinationUri.getQueryParameter("menu");
                // The decoded value must be a whole number: menu=42 gives 42, a non-numeric value
                // makes parseLong throw NumberFormatException, and a missing parameter gives -1.
                menuId = menuParam != null ? Long.parseLong(Uri.decode(menuParam)) : -1L;
            }
        }

        String tagId = null;
        if (Intrinsics.areEqual(params.sourceType(), "tag_news")) {
            if (destinationUri != null) {
                tagId = destinationUri.getQueryParameter("tag");
                if (tagId == null) {
                    tagId = params.tag;
                }
            } else {
                tagId = params.tag;
            }
        }

        return new NewsDetailPagerDataController(navigableView, contentList, advertProvider, articleStore,
                preferenceController, viewModelFactory, sourceType, position, isSlideshow, isVideo, peopleId,
                articleId, menuId, tagId);
    }
}
