/*
 * Wraps a reflected Type as a map key: the type is canonicalized once and its raw class and hash
 * are cached. Equality compares canonical types through TypeUtils.equal, so equal types built in
 * different ways match. A null type is rejected in the constructor.
 */
package typeinfo;

import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

public final class TypeKey {
    public final Type type;
    public final Class rawClass;
    public final int hash;
    
    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        this.type = TypeUtils.canonicalize(type);
        this.rawClass = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TypeKey) {
            Type t = ((TypeKey)obj).type;
            if (TypeUtils.equal(this.type, t))
                return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.hash;
    }
    
    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
