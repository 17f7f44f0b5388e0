package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dev.voici.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.outbrain.OBSDK.Entities.OBDisclosure;
import com.torvito.android.api.LoginType;

import tv.zenbetix.adsmanager.outbrain.OutbrainAd;
import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder;
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailScreenViewHolder;
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet;

/**
 * Click listener that runs one of several actions on its target, chosen by the action id.
 */
public final class ViewActionListener implements View.OnClickListener {
	public final int actionId;
	public final Object target;

	public ViewActionListener(Object target, int actId) {
		this.actionId = actId;
		this.target = target;
	}

	/**
	 * Every click both casts target to the type its action id expects and then runs that action.
	 * The target must match the id, or the cast throws ClassCastException.
	 */
	@Override
	public final void onClick(View view) {
		Downloadable data;
		StarListener listener;
		CharSequence text;
		switch (actionId) {
			case 0:
				final CancelableDialog dialog = (CancelableDialog) this.target;
				xq1.f(dialog, "this$0");
				dialog.cancel();
				return;
			case 1:
				EmailFormPresenter target = (EmailFormPresenter) this.target;

				xq1.f(target, "this$0");
				LoginLifecycleCallbacks sr = target.navigator;
				if (sr != null) {
					sr.onActivityDestroy(target.activity);
				}

				// text stays null when the form views or the email field are absent, and it is
				// submitted as null in that case.
				text = null;
				EmailFormPresenter.FormViews f = target.views;
				if (f != null) {
					FormInputField field = f.emailInput;
					if (field != null) {
						text = field.getText();
					}
				}

				SignupEvent.EmailSubmitted event = new SignupEvent.EmailSubmitted(text);
				target.pmcViewModel.onEvent(event);
				EmailFormPresenter.FormListener listener2 = target.listener;
				if (listener2 != null) {
					listener2.onSubmit();
				}

				return;
			case 2:
				final NeedHelpFragment helpFragment = (NeedHelpFragment) this.target;
				int defaultHelpState = NeedHelpFragment.DEFAULT_STATE;
				xq1.f(helpFragment, "this$0");
				Intent mailIntent = new Intent("android.intent.action.SENDTO");
				mailIntent.setData(Uri.parse("mailto:"));
				Intent sendIntent = new Intent("android.intent.action.SEND");
				sendIntent.putExtra("android.intent.extra.EMAIL",
						new String[]{helpFragment.getString(R.string.pmc_pms_need_help_email)});
				sendIntent.putExtra("android.intent.extra.SUBJECT",
						helpFragment.getString(R.string.pmc_pms_need_help_subject));
				// The SEND intent carries the address and subject, and the mailto SENDTO selector
				// limits the chooser to apps that handle email.
				sendIntent.setSelector(mailIntent);
				helpFragment.startActivity(Intent.createChooser(sendIntent, null));
				return;
			case 3:
				final SocialLoginFragment loginFragment = (SocialLoginFragment) this.target;
				int defaultLoginState = SocialLoginFragment.DEFAULT_STATE;
				xq1.f(loginFragment, "this$0");
				SocialLoginViewModel model = loginFragment.getViewModel();
				Context application = loginFragment.requireContext().getApplicationContext();
				model.getClass();
				boolean servicesAvailable;
				// A result of 0 (ConnectionResult.SUCCESS) means Play services can be used. Any
				// other code goes to the unavailable path.
				if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
						== 0) {
					servicesAvailable = true;
				} else {
					servicesAvailable = false;
				}

				if (servicesAvailable) {
					SocialLoginViewModel model2 = loginFragment.getViewModel();
					ComponentActivity activity = loginFragment.getActivity();
					// A second tap while a sign-in is in progress, or with no sign-in client,
					// starts nothing.
					if (!model2.isLoginInProgress) {
						if (model2.googleSignInClient != null) {
							model2.prepareSignIn();
							model2.isLoginInProgress = true;
							// The result comes back to the activity tagged with this request code.
							activity.startActivityForResult(model2.googleSignInClient.getSignInIntent(), 17438);
						}
					}
				} else {
					loginFragment.getViewModel().onPlayServicesUnavailable(loginFragment.getActivity());
				}

				// The login choice is reported whether or not Google sign-in could start.
				LoginLifecycleCallbacks callbacks = loginFragment.getLoginCallbacks();
				if (callbacks != null) {
					FragmentActivity requireActivity = loginFragment.requireActivity();
					xq1.e(requireActivity, "requireActivity()");
					callbacks.onLoginSelected(requireActivity, LoginType.Google);
				}

				return;
			case 4:
				final NewsletterBrandViewHolder itemViewHolder = (NewsletterBrandViewHolder) this.target;
				androidx.recyclerview.widget.p.e diffCallback = NewsletterBrandAdapter.diffCallback;
				xq1.f(itemViewHolder, "$this_apply");
				itemViewHolder.switchView.toggle();
				return;
			case 5:
				final OutbrainAd outbrainAd = (OutbrainAd) this.target;
				xq1.f(outbrainAd, "this$0");
				// The result of the disclosure check is not used.
				boolean isDisclosure = view.getTag(R.id.outbrain_disclosure_tag_id) instanceof OBDisclosure;
				return;
			case 6:
				FavoritesFragment.InflateListener inflate = (FavoritesFragment.InflateListener) this.target;
				xq1.f(inflate, "this$0");
				ReminderState rs = inflate.trackedScreen;
				AnalyticsInitializer aTrackerFactory = rs.getLogger();
				rs.getConsentRequest();
				aTrackerFactory.getClass();
				// The event is sent with the literal category "my-stars-empty", action "tap" and
				// label "add-star".
				AnalyticsInitializer.trackEvent$default(aTrackerFactory, "my-stars-empty", "tap", "add-star",
						0, 24);
				Context context2 = inflate.context;
				if (context2 != null) {
					DeeplinkBuilder.launch(context2);
				}

				return;
			case 7:
				final NewsPagerShowcaseFragment showcaseFragment = (NewsPagerShowcaseFragment) this.target;
				final int defaultPosition = NewsPagerShowcaseFragment.DEFAULT_POSITION;
				xq1.f(showcaseFragment, "this$0");
				FragmentManager m = showcaseFragment.getFragmentManager();
				// With no fragment manager, no transaction is built and the click does nothing.
				if (m != null) {
					androidx.fragment.app.a transaction = new androidx.fragment.app.a(m);
					transaction.k(showcaseFragment);
					transaction.f();
				}

				return;
			case 8:
				final ArticleDetailViewHolder articleDetailViewHolder = (ArticleDetailViewHolder) this.target;
				int defaultIndex = ArticleDetailViewHolder.DEFAULT_INDEX;
				xq1.f(articleDetailViewHolder, "this$0");
				// The container's running animation is stopped before the click is handled.
				articleDetailViewHolder.peopleContainer.animate().cancel();

				String str = null;
				data = articleDetailViewHolder.newsData;
				if (data != null) {
					str = data.getMimeType();
				}

				// The listener is called only when there is news data and it gives a non-null mime
				// type.
				if (str != null) {
					listener = articleDetailViewHolder.textListener;
					if (listener != null) {
						listener.onContentClicked(str);
					}

				}

				return;

			case 9:
				final BaseNewsDetailScreenViewHolder baseNewsDetailScreenViewHolder = (BaseNewsDetailScreenViewHolder) this.target;
				xq1.f(baseNewsDetailScreenViewHolder, "this$0");
				baseNewsDetailScreenViewHolder.handleClick();
				return;
			case 10:
				final NewsBottomSheet newsBottomSheet = (NewsBottomSheet) this.target;
				xq1.f(newsBottomSheet, "this$0");
				BottomSheetBehavior sheetBehavior = newsBottomSheet.sheetBehavior;
				int state = sheetBehavior.J;
				// The tap only switches between expanded and collapsed. In any other state, such
				// as dragging, settling or hidden, it does nothing.
				if (state == BottomSheetBehavior.STATE_EXPANDED) {
					sheetBehavior.k(BottomSheetBehavior.STATE_COLLAPSED);
				} else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
					sheetBehavior.k(BottomSheetBehavior.STATE_EXPANDED);
				}

				return;
			// Every id outside 0 to 10 lands here and is treated as a slideshow holder.
			default:
				final AssociatedSlideshowViewHolder slideshowViewHolder = (AssociatedSlideshowViewHolder) this.target;
				int defaultSlideshowState = AssociatedSlideshowViewHolder.DEFAULT_STATE;
				xq1.f(slideshowViewHolder, "this$0");
				Slideshow slideshow = slideshowViewHolder.slideshow;
				if (slideshow != null) {
					UiListener uiListener = slideshowViewHolder.uiListener;
					if (uiListener != null) {
						uiListener.onUpdate(slideshow);
					}
				}

				return;
		}
	}
}
