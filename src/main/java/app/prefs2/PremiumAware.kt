/*
 * Declares an empty interface; PremiumManager implements it, and AppInitializer receives one.
 */
package app.prefs2

interface PremiumAware
