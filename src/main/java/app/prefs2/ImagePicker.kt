/*
 * Declares an empty interface; ImagePickerPrefs implements it, and AppInitializer receives one.
 */
package app.prefs2

interface ImagePicker
