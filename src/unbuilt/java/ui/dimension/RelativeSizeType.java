package ui.dimension;

import app.enums.IntEnums;
import app.sdk.SdkRuntime;
import app.strings.StringBuilderUtils;

/** A relative size of size. */
public final class RelativeSizeType extends SdkRuntime {
  /** The type of relative size. */
  public final int type;

  /** Create a new instance of a relative size. */
  public RelativeSizeType(int type) {
    super();
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RelativeSizeType)) return false;

    RelativeSizeType relativeSize = (RelativeSizeType) o;
    // Equality depends only on type, so hashCode must also use nothing but type to stay
    // consistent.
    return type == relativeSize.type;
  }

  @Override
  public int hashCode() {
    return IntEnums.hashCodeOf(type);
  }

  @Override
  public String toString() {
    // The type is printed by name through typeName, not as the raw int.
    return "Relative(type=" + StringBuilderUtils.typeName(type) + ")";
  }
}
