package unnamed

import android.widget.CompoundButton

/**
 * The expand checkbox of a brand row of the newsletters list: checked, the brand's newsletters
 * show under its header; unchecked, they fold away.
 */
class ExpandCheckedChangeListener(private val binding: PmcNewslettersItemBrandBinding) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) binding.rvNewsletters.show() else binding.rvNewsletters.gone()
    }
}
