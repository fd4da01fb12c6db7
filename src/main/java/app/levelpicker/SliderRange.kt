/*
 * Pairs an integer value range with a float fraction range, rejecting empty or reversed ranges at
 * construction.
 */
package app.levelpicker

class SliderRange(val minValue: Int, val maxValue: Int, val minFraction: Float, val maxFraction: Float) : Range {
    init {
        require(minValue < maxValue)
        // NaN and infinite fractions fail here, because isFinite is false for both.
        require(minFraction.isFinite() && maxFraction.isFinite() && minFraction < maxFraction)
    }
}
