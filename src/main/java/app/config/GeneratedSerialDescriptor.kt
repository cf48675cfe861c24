package app.config

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A plugin-generated descriptor with its type-parameter descriptors (DispatchTask kind 8 hashes both;
 * kotlinx.serialization keeps its own PluginGeneratedSerialDescriptor internal).
 */
interface GeneratedSerialDescriptor : SerialDescriptor {
    val typeParameters: Array<SerialDescriptor>
}
