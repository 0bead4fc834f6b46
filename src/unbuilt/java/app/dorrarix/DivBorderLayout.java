/*
 * Empty final subclass of MetadataDecoder that adds no members.
 */
package app.dorrarix;

import app.coroutines.MetadataDecoder;

public final class DivBorderLayout extends MetadataDecoder {
}
