/*
 * Timing event named "Camera Using Time"; the duration goes unchanged to DurationEvent.
 */
package app.imagepicker

class CameraUsageEvent(duration: Long) : DurationEvent("Camera Using Time", duration)
