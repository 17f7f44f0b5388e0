/*
 * Runs one of several screen actions when a view is clicked, chosen by the integer id given at
 * construction, and casts the stored target to the type that id expects. Most branches first check
 * the target for null, then read its fields or call its methods and return. No state is kept
 * between clicks beyond the two final fields. A target whose runtime type does not match its id
 * fails at the cast with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dev.voici.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.outbrain.OBSDK.Entities.OBDisclosure;
import com.torvito.android.api.LoginType;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import tv.zenbetix.adsmanager.outbrain.OutbrainAd;
import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder;
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailScreenViewHolder;
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet;

/**
 * Click listener that runs one of several actions on its target, chosen by the action id.
 */
public final class ViewActionListener implements View.OnClickListener {
	/**
	 * Picks the branch in onClick and must agree with the runtime type of target; for example, 10
	 * needs a NewsBottomSheet.
	 */
	public final int actionId;
	/**
	 * Held as Object and cast inside each branch to the type that branch expects.
	 */
	public final Object target;

	public ViewActionListener(Object target, int actId) {
		this.actionId = actId;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		Downloadable data;
		StarListener listener;
		CharSequence text;
		switch (actionId) {
			case 0:
				final CancelableDialog dialog = (CancelableDialog) this.target;
				// Throws before any call on the target if it is null; the same check opens most
				// branches.
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				dialog.cancel();
				return;
			case 1:
				EmailFormPresenter target = (EmailFormPresenter) this.target;

				Intrinsics.checkNotNullParameter(target, "this$0");
				LoginLifecycleCallbacks sr = target.navigator;
				if (sr != null) {
					// The navigator is told first, with the presenter's activity, before the form
					// is read.
					sr.onActivityDestroy(target.activity);
				}

				// Text stays null when the views or the email field are missing, and that null is
				// still put into the submitted event.
				text = null;
				EmailFormPresenter.FormViews f = target.views;
				if (f != null) {
					TextInputEditText field = f.emailInput;
					if (field != null) {
						text = field.getText();
					}
				}

				SignupEvent.EmailSubmitted event = new SignupEvent.EmailSubmitted(text);
				// The view model gets the event before the listener's onSubmit runs.
				target.pmcViewModel.onEvent(event);
				EmailFormPresenter.FormListener listener2 = target.listener;
				if (listener2 != null) {
					listener2.onSubmit();
				}

				return;
			case 2:
				final NeedHelpFragment helpFragment = (NeedHelpFragment) this.target;
				Intrinsics.checkNotNullParameter(helpFragment, "this$0");
				Intent mailIntent = new Intent("android.intent.action.SENDTO");
				mailIntent.setData(Uri.parse("mailto:"));
				Intent sendIntent = new Intent("android.intent.action.SEND");
				sendIntent.putExtra("android.intent.extra.EMAIL",
						new String[]{helpFragment.getString(R.string.pmc_pms_need_help_email)});
				sendIntent.putExtra("android.intent.extra.SUBJECT",
						helpFragment.getString(R.string.pmc_pms_need_help_subject));
				// The SENDTO intent with a bare mailto URI acts as selector, so only apps that
				// handle mailto are offered, while the SEND intent carries the address and subject
				// read from string resources.
				sendIntent.setSelector(mailIntent);
				// A chooser with a null title lets the user pick the mail app.
				helpFragment.startActivity(Intent.createChooser(sendIntent, null));
				return;
			case 3:
				final PmcSignInFragment loginFragment = (PmcSignInFragment) this.target;
				Intrinsics.checkNotNullParameter(loginFragment, "this$0");
				SignInViewModel model = loginFragment.getViewModel();
				Context application = loginFragment.requireContext().getApplicationContext();
				model.getClass();
				boolean servicesAvailable;
				// A result of 0 (ConnectionResult.SUCCESS) means the services are usable; any
				// other code leads to the OpenID login instead.
				if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
						== 0) {
					servicesAvailable = true;
				} else {
					servicesAvailable = false;
				}

				if (servicesAvailable) {
					SignInViewModel model2 = loginFragment.getViewModel();
					ComponentActivity activity = loginFragment.getActivity();
					// Google sign-in starts only when no login is in progress and a client exists.
					// The old result is cleared and the flag set before launch, so further taps do
					// nothing while the flag stays true.
					if (!model2.isLoginInProgress) {
						if (model2.googleSignInClient != null) {
							model2.clearLoginResult();
							model2.isLoginInProgress = true;
							// The sign-in result returns to the activity under request code 17438.
							activity.startActivityForResult(model2.googleSignInClient.getSignInIntent(), 17438);
						}
					}
				} else {
					loginFragment.getViewModel().startOpenIdLogin(loginFragment.getActivity());
				}

				// The callbacks hear of a Google login start on both paths, even when the guard
				// above skipped the launch.
				LoginLifecycleCallbacks callbacks = loginFragment.getLoginCallbacks();
				if (callbacks != null) {
					FragmentActivity requireActivity = loginFragment.requireActivity();
					Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
					callbacks.onFragmentLoginStart(requireActivity, LoginType.Google);
				}

				return;
			case 4:
				final PmcNewslettersItemBrandBinding itemViewHolder = (PmcNewslettersItemBrandBinding) this.target;
				Intrinsics.checkNotNullParameter(itemViewHolder, "$this_apply");
				// Toggles the binding's switch, whichever view got the click.
				itemViewHolder.switchBtn.toggle();
				return;
			case 5:
				final OutbrainAd outbrainAd = (OutbrainAd) this.target;
				Intrinsics.checkNotNullParameter(outbrainAd, "this$0");
				// The result of the disclosure check is not used.
				boolean isDisclosure = view.getTag(R.id.outbrain_disclosure_tag_id) instanceof OBDisclosure;
				return;
			case 6:
				FavoritesFragment.InflateListener inflate = (FavoritesFragment.InflateListener) this.target;
				Intrinsics.checkNotNullParameter(inflate, "this$0");
				ReminderState rs = inflate.trackedScreen;
				AnalyticsInitializer aTrackerFactory = rs.getAnalyticsController();
				rs.getConsentRequest();
				aTrackerFactory.getClass();
				// The tracking event is sent before the search opens; when the listener has no
				// context, the search is skipped but the event is still sent.
				aTrackerFactory.trackEvent("my-stars-empty", "tap", "add-star", 1);
				Context context2 = inflate.context;
				if (context2 != null) {
					DeeplinkBuilder.startSearchPeople(context2);
				}

				return;
			case 7:
				final NewsPagerShowcaseFragment showcaseFragment = (NewsPagerShowcaseFragment) this.target;
				final int defaultPosition = NewsPagerShowcaseFragment.DEFAULT_POSITION;
				Intrinsics.checkNotNullParameter(showcaseFragment, "this$0");
				// The fragment removes itself through its own manager; with no manager the tap
				// does nothing.
				FragmentManager m = showcaseFragment.getFragmentManager();
				if (m != null) {
					FragmentTransaction transaction = m.beginTransaction();
					transaction.remove(showcaseFragment);
					// commit schedules the removal instead of running it at once.
					transaction.commit();
				}

				return;
			case 8:
				final ArticleDetailViewHolder articleDetailViewHolder = (ArticleDetailViewHolder) this.target;
				int defaultIndex = ArticleDetailViewHolder.DEFAULT_INDEX;
				Intrinsics.checkNotNullParameter(articleDetailViewHolder, "this$0");
				// Stops any running animation on the container before the content type is passed
				// on.
				articleDetailViewHolder.peopleContainer.animate().cancel();

				String str = null;
				data = articleDetailViewHolder.newsData;
				if (data != null) {
					str = data.getMimeType();
				}

				// The listener is called only when the data and its MIME type are both present.
				if (str != null) {
					listener = articleDetailViewHolder.textListener;
					if (listener != null) {
						listener.onContentClicked(str);
					}

				}

				return;

			case 9:
				final BaseNewsDetailScreenViewHolder baseNewsDetailScreenViewHolder = (BaseNewsDetailScreenViewHolder) this.target;
				Intrinsics.checkNotNullParameter(baseNewsDetailScreenViewHolder, "this$0");
				baseNewsDetailScreenViewHolder.handleClick();
				return;
			case 10:
				final NewsBottomSheet newsBottomSheet = (NewsBottomSheet) this.target;
				Intrinsics.checkNotNullParameter(newsBottomSheet, "this$0");
				BottomSheetBehavior sheetBehavior = newsBottomSheet.sheetBehavior;
				// Only expanded and collapsed swap with each other; a sheet in any other state,
				// such as dragging or hidden, is left as it is.
				int state = sheetBehavior.getState();
				if (state == BottomSheetBehavior.STATE_EXPANDED) {
					sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				} else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
					sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}

				return;
			case 13:
				// A related video's cell of the video player: the tapped video opens, without the
				// countdown's autoplay.
				final AssociatedVideoViewHolder videoViewHolder = (AssociatedVideoViewHolder) this.target;
				Video2 video = videoViewHolder.getVideo();
				if (video != null) {
					videoViewHolder.getListener().openRelatedVideo(video, false);
				}
				return;
			// Every other id lands here and is treated as a slideshow holder.
			default:
				final AssociatedSlideshowViewHolder slideshowViewHolder = (AssociatedSlideshowViewHolder) this.target;
				Intrinsics.checkNotNullParameter(slideshowViewHolder, "this$0");
				AssociatedSlideshow slideshow = slideshowViewHolder.getItem();
				// Nothing is sent when the holder has no item or no listener.
				if (slideshow != null) {
					UpdateListener uiListener = slideshowViewHolder.updateListener;
					if (uiListener != null) {
						uiListener.onUpdate(slideshow);
					}
				}

				return;
		}
	}
}
