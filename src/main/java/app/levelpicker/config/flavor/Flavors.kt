/*
 * Declares no members; it only nests the Flavor enum of DEFAULT, DEV and ERROR.
 */
package app.levelpicker.config.flavor

interface Flavors {
    enum class Flavor {
        DEFAULT, DEV, ERROR
    }
}
