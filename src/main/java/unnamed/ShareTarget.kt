/*
 * Describes a share destination by app, service and optional label, detail and code, and is
 * parcelable so it can pass between Android components. Equality covers all five fields, and
 * toString builds an underscore-joined key.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.util.Locale

data class ShareTarget(val app: String, val service: String, val label: String?, val detail: String?, val code: String?) : Parcelable {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(other !is ShareTarget) return false
		if(this.app != other.app) return false
		if(this.service != other.service) return false
		if(this.label != other.label) return false
		if(this.detail != other.detail) return false
		if(this.code != other.code) return false

		return true
	}

	override fun hashCode(): Int {
		var result = app.hashCode()
		result = 31 * result + service.hashCode()
		result = 31 * result + (label?.hashCode() ?: 0)
		result = 31 * result + (detail?.hashCode() ?: 0)
		result = 31 * result + (code?.hashCode() ?: 0)
		return result
	}

	/**
	 * Empty or null parts leave their slot empty; for example app "a", service "s", no label or
	 * detail and code "ab c" give "a_s___AB-C".
	 */
	override fun toString(): String {
		val sb = StringBuilder(app)

		sb.append('_')
		sb.append(service)
		sb.append('_')
		if(!TextUtils.isEmpty(label))
			sb.append(label)
		sb.append('_')
		if(!TextUtils.isEmpty(detail))
			sb.append(detail)
		sb.append('_')
		if(!TextUtils.isEmpty(code))
			sb.append(code?.replace(' ', '-')?.uppercase(Locale.FRENCH))

		return sb.toString()
	}

	override fun describeContents() = 0

	/**
	 * Fields are written in declaration order, and createFromParcel must read them back in that
	 * same order.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(app)
		out.writeString(service)
		out.writeString(label)
		out.writeString(detail)
		out.writeString(code)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ShareTarget> = ShareTargetCreator()
	}

	class ShareTargetCreator : Parcelable.Creator<ShareTarget> {
		override fun createFromParcel(parcel: Parcel): ShareTarget {
			// writeToParcel always writes app and service from non-null values, so these
			// assertions hold for parcels it produced.
			val app = parcel.readString()!!
			val service = parcel.readString()!!
			val label = parcel.readString()
			val detail = parcel.readString()
			val code = parcel.readString()

			return ShareTarget(app, service, label, detail, code)
		}

		override fun newArray(size: Int): Array<ShareTarget?> {
			return arrayOfNulls(size)
		}
	}
}
