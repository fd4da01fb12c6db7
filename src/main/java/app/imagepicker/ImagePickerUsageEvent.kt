/*
 * Timing event named "Image Picker Using Time"; its duration goes straight to DurationEvent.
 */
package app.imagepicker

class ImagePickerUsageEvent(duration: Long) : DurationEvent("Image Picker Using Time", duration)
