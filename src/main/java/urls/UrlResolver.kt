package urls

/** Something that turns a URL into what it stands for (SelectionCallback variant 3 asks it). */
interface UrlResolver {
    fun resolveUrl(url: String): Any?
}
