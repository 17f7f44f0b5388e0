package unnamed

import java.text.Normalizer

/**
 * A newsletter or brand name without its accents ("Télé Loisirs" gives "Tele Loisirs", "Ça
 * m'intéresse" gives "Ca m'interesse"), so that names sort alike and a brand's name from the account
 * server matches the brand names that the newsletters list knows.
 */
fun normalizeName(name: String): String =
    Normalizer.normalize(name, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
