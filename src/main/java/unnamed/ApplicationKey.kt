/*
 * Identifies an application by an optional label and an application ID, compared by value on both;
 * serialization writes a SerializedKey in its place, and its readResolve rebuilds the key through
 * the constructor.
 */
package unnamed

import com.facebook.internal.Utility
import java.io.Serializable

class ApplicationKey(label: String?, val applicationId: String) : Serializable {
    
    /**
     * A null or empty input label is stored as null, so such keys compare equal and hash alike.
     */
    val label: String? = if (Utility.isNullOrEmpty(label)) null else label
    
    private fun writeReplace(): Any {
        return ApplicationKey.SerializedKey(label, applicationId)
    }
    
    override fun equals(o: Any?): Boolean {
        if (o !is ApplicationKey) {
            return false
        } else {
            return Utility.areObjectsEqual(o.label, label) && Utility.areObjectsEqual(o.applicationId, applicationId)
        }
    }
    
    override fun hashCode(): Int {
        var labelHash: Int
        if (label != null) {
            labelHash = label.hashCode()
        } else {
            labelHash = 0
        }
        
        // A null label contributes 0, so the hash is then just the application ID's hash.
        return labelHash xor applicationId.hashCode()
    }
    
    class SerializedKey(val label: String?, val applicationId: String) : Serializable {
        private fun readResolve(): Any {
            return ApplicationKey(label, applicationId)
        }
        
    }
}
