package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar

/**
 * The newsletters of the signed-in user (TorviToImpl.showNewslettersFragment, the account
 * activity's newsletters step): the brands and their newsletters from the account server, each
 * with its switch; a switch subscribes or unsubscribes at once and a message confirms it. The
 * brand named by the [ARG_FEED_ID] argument comes first, unfolded.
 */
class NewslettersFragment : Fragment(R.layout.pmc_newsletters_fragment), SnackbarHelper {

    override var snackbar: Snackbar? = null

    override var toast: Toast? = null

    private val viewModel = viewModels<NewsletterListViewModel> {
        AppViewModelFactory(requireActivity().application, arguments?.getString(ARG_FEED_ID).orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NewslettersBinding.bind(view)
        val handler = NewsletterSubscriptionHandler(binding, this, viewModel)
        binding.rvBrands.layoutManager = LinearLayoutManager(view.context)
        viewModel.value.brandGroups.observe(viewLifecycleOwner) { brands ->
            binding.rvBrands.adapter = NewsletterBrandAdapter(viewModel.value.feedPresent.value == true, handler)
                .apply { submitList(brands) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        toast?.cancel()
    }

    companion object {
        /** The brand to show first (a newsletters link's brand), or none. */
        const val ARG_FEED_ID = "FEED_ID"
    }
}
