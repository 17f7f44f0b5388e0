/*
 * A JsonBase that, for any module other than the empty one, registers a contextual entry carrying
 * the configuration's discriminator settings.
 */
package unnamed

class ConfiguredJson(configuration: JsonConfiguration, module: AbstractEncoder) :
        JsonBase(configuration, module) {

    init {
        if (module != SerialModules.emptyModule)
            module.accept(ContextualModuleEntry(configuration.useDiscriminator, configuration.discriminator))
    }
}
