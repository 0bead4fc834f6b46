package ui.dimension;

import app.coroutines.MetadataDecoder;

/** The relative length of size. */
public final class RelativeLength extends MetadataDecoder {
  /** The value of relative size. */
  public final float value;

  /** Create a new instance of a relative size. */
  public RelativeLength(float value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RelativeLength)) return false;

    RelativeLength other = (RelativeLength) o;
    // Float.compare makes NaN equal itself and keeps 0.0f and -0.0f apart, consistent with
    // hashCode.
    return Float.compare(value, other.value) == 0;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(value);
  }

  @Override
  public String toString() {
    // For example, 0.5f prints "Relative(value=0.5)".
    return "Relative(value=" + value + ')';
  }
}
