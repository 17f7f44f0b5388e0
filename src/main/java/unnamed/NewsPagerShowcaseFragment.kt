/*
 * Shows a one-screen hint layout and removes itself from its parent fragment manager when the
 * understood button is pressed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dev.voici.R

class NewsPagerShowcaseFragment : Fragment() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_pager_showcase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removal goes through parentFragmentManager, the manager that holds this fragment. commit
        // schedules the removal asynchronously rather than running it at once.
        view.findViewById<View>(R.id.understood_button).setOnClickListener(DelegatingClickListener {
            // The hint is learned: the showcase closes.
            parentFragmentManager.beginTransaction().remove(this).commit()
        })
    }
}
