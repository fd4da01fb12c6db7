package app.startup

/**
 * Marks a screen that offers the help screen.
 */
interface HelpView
