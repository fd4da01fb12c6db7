/*
 * An Exception subclass that carries only the given reason message.
 */
package app.layers

class LayerException(reason: String) : Exception(reason) {
}
