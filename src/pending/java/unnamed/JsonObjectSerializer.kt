/*
 * Hands both directions to the serializer from k1.h(mt1). deserialize calls n24.j on the decoder
 * and wraps the result in zt1; serialize calls n24.k on the encoder and passes the value through.
 */
package unnamed

object JsonObjectSerializer : sv1<zt1> {
    override val descriptor: yr3 = JsonObjectDescriptor

    override fun deserialize(decoder: ij0): zt1 {
        n24.j(decoder)
        return zt1(k1.h(mt1).deserialize(decoder))
    }

    override fun serialize(encoder: au0, value: zt1) {
        n24.k(encoder)
        k1.h(mt1).serialize(encoder, value)
    }


    internal object JsonObjectDescriptor : yr3 {
        const val SERIAL_NAME = "kotlinx.serialization.json.JsonObject"
        override fun i(): String = SERIAL_NAME
        override fun d(): fs3 = i34.c.a
        override fun b(): Boolean = false

        val mapDescriptor: nz1 = k1.h(mt1).c
        override fun c(name: String): Int = mapDescriptor.c(name)
        override fun e(): Int = mapDescriptor.d
        /**
         * Element names are their index as text, so element 0 is named "0".
         */
        override fun f(i: Int): String = i.toString()
        /**
         * The map descriptor is still queried, but its answer is replaced by false; g likewise
         * returns an empty list.
         */
        override fun k(i: Int): Boolean {
            mapDescriptor.k(i)
            return false
        }
        override fun g(i: Int): List<Annotation> {
            mapDescriptor.g(i)
            return emptyList()
        }
        override fun h(i: Int): yr3 = mapDescriptor.h(i)
        override val annotations: List<Annotation>
            get() = emptyList()
        override fun j(): Boolean = false
    }
}
