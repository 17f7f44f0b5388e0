/*
 * Collects lowercase texts around a view through ViewHierarchy helpers, so they can be matched
 * against keyword lists. collectGroupTexts gathers the texts of a view's siblings by recursing
 * with collectTexts. collectIndicators gathers the view's own text, tag, content description and
 * resource entry name, and containsAnyKey reports whether any indicator holds any key as a
 * substring. Each method first asks CrashShieldHandler whether it is flagged, and passes any
 * Throwable to handleThrowable, returning null or false instead.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.text.Regex

import java.util.ArrayList
import java.util.Locale

object ViewTextCollector {
    @JvmStatic
    fun collectGroupTexts(view: View): ArrayList<String>? {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val texts = ArrayList<String>()
            // With no parent, the result is an empty list rather than null.
            val group: ViewGroup? = ViewHierarchy.getParentOfView(view)
            if (group != null) {
                for (child in ViewHierarchy.getChildrenOfView(group)) {
                    // The view itself is skipped, so only its siblings' texts are gathered.
                    if (view != child) {
                        // A caught error inside collectTexts yields null, so the !! throws here,
                        // the outer catch handles it, and the whole call returns null.
                        val childTexts = collectTexts(child)!!
                        texts.addAll(childTexts)
                    }
                }
            }
            return texts
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
            return null
        }
    }

    @JvmStatic
    fun collectIndicators(view: View): ArrayList<String>? {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val result = ArrayList<String>()
            // Order is text, tag, description, then id name, and the filtered list keeps that
            // order.
            result.add(ViewHierarchy.getTextOfView(view))
            val tag = view.tag
            if (tag != null) {
                result.add(tag.toString())
            }
            val desc = view.contentDescription
            if (desc != null) {
                result.add(desc.toString())
            }

            try {
                // -1 is View.NO_ID, so views without an id skip the resource lookup.
                if (view.id != -1) {
                    val resourceName = view.resources.getResourceName(view.id)
                    // A name like pkg:id/login_button splits into two tokens and keeps
                    // login_button; any other token count adds nothing.
                    val tokens = Regex("/").split(resourceName)
                        .toTypedArray()
                    if (tokens.size == 2) {
                        result.add(tokens[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
                // no resource name for this id
            }

            val filtered = ArrayList<String>()
            for (str in result) {
                // Keeps lengths 1 to 100 inclusive, while collectTexts keeps 1 to 99.
                if (str.length > 0 && str.length <= 100) {
                    filtered.add(str.lowercase(Locale.getDefault()))
                }
            }
            return filtered
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
            return null
        }
    }

    @JvmStatic
    fun containsAnyKey(
        indicators: ArrayList<String>,
        keys: ArrayList<String>
    ): Boolean {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return false
        }
        try {
            // Returns at the first indicator that holds any key; an empty indicators or keys list
            // gives false.
            for (indicator in indicators) {
                var matched: Boolean
                if (CrashShieldHandler.isObjectCrashing(this)) {
                    matched = false
                } else {
                    matched = try {
                        var found = false
                        for (key in keys) {
                            // Matching is by substring, so the indicator sign in button matches
                            // the key sign in.
                            if (indicator.contains(key)) {
                                found = true
                                break
                            }
                        }
                        found
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, this)
                        false
                    }
                }

                if (matched) {
                    return true
                }
            }

            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
            return false
        }
    }

    fun collectTexts(view: View): ArrayList<String>? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        } else {
            try {
                val texts = ArrayList<String>()
                // Edit fields contribute an empty list, so their content is left out.
                if (view is EditText) {
                    return texts
                } else if (view is TextView) {
                    val text = view.text.toString()
                    if (text.length > 0 && text.length < 100) {
                        texts.add(text.lowercase(Locale.getDefault()))
                    }

                    return texts
                } else {
                    // Any other view recurses into its children and concatenates their texts in
                    // child order.
                    for (child in ViewHierarchy.getChildrenOfView(view)) {
                        val childTexts = collectTexts(child)!!
                        texts.addAll(childTexts)
                    }

                    return texts
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
                return null
            }
        }
    }
}
