/*
 * Range declares no members; SliderRange implements it with integer and fraction bounds.
 */
package app.levelpicker

interface Range
