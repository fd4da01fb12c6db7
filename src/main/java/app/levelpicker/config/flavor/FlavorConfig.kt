/*
 * A named configuration carrying a data map and a Flavor tag. toString prints the name and each
 * data entry as quoted key=value pairs and leaves out the flavor.
 */
package app.levelpicker.config.flavor

open class FlavorConfig(val name: String, val data: Map<String, Any> = mapOf(), val flavor: Flavors.Flavor = Flavors.Flavor.DEFAULT) :
        Flavors {
    override fun toString(): String {
        return "${javaClass.simpleName}{" +
                "name=\"$name\"" +
                ", data={${data.entries.map { """"${it.key}"="${it.value}"""" }.joinToString(", ")}}" +
                "}"
    }
}
