package imaging.effects

/**
 * An image filter that the editor can put on the photo: its name and whether it is a premium one.
 */
interface FilterEffect {
    val name: String
    val premium: Boolean
}
