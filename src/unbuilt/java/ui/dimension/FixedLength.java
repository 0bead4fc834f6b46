package ui.dimension;

import app.coroutines.MetadataDecoder;

/** The fixed length of size. */
public final class FixedLength extends MetadataDecoder {
  /** The value of fixed size. */
  public final float value;

  /** Create a new instance of a fixed size. */
  public FixedLength(float value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FixedLength)) return false;

    FixedLength other = (FixedLength) o;
    // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
    // Float.hashCode.
    return Float.compare(value, other.value) == 0;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(value);
  }

  @Override
  public String toString() {
    // This prints the same text as FixedSize, for example "Fixed(value=2.0)", though equals tells
    // them apart.
    return "Fixed(value=" + value + ')';
  }
}
