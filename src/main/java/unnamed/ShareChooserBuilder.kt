package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the system chooser over one or more intents: the first one added is the chooser's target
 * and the others are offered beside it. The chooser starts from the activity when one is set
 * (so it stays in its task), from [context] in a new task otherwise.
 */
class ShareChooserBuilder(private val context: Context) {

    private var activity: Activity? = null
    private val intents = ArrayList<Intent>()

    /** The activity the chooser starts from. */
    fun setActivity(activity: Activity): ShareChooserBuilder {
        this.activity = activity
        return this
    }

    /** Adds an intent to offer. */
    fun addIntent(intent: Intent): ShareChooserBuilder {
        intents.add(intent)
        return this
    }

    /** Shows the chooser; does nothing while no intent was added. */
    fun startChooser() {
        val target = intents.firstOrNull() ?: return
        val chooser = Intent.createChooser(target, null)
        if (intents.size > 1) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.drop(1).toTypedArray())
        }
        val startingActivity = activity
        if (startingActivity != null) {
            startingActivity.startActivity(chooser)
        } else {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
