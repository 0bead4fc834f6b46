package ui.dimension;

import app.sdk.SdkRuntime;

/** The fixed length of size. */
public final class FixedSize extends SdkRuntime {
  /** The value of fixed size. */
  public final float value;

  /** Create a new instance of a fixed size. */
  public FixedSize(float value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FixedSize)) return false;

    FixedSize other = (FixedSize) o;
    // Equality follows Float.compare, so NaN matches NaN and signed zeros differ, consistent with
    // Float.hashCode.
    return Float.compare(value, other.value) == 0;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(value);
  }

  @Override
  public String toString() {
    // The text is identical to FixedLength's, so logs cannot tell the two apart.
    return "Fixed(value=" + value + ')';
  }
}
