/*
 * Maps each premium product to its store SKU string.
 */
package app.billing3

enum class Product(val sku: String) {
    NoAds("com.brivirel.elrilin.noads");
}
