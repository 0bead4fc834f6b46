/*
 * Pairs a reflected method with its order number so that a TreeSet can sort action methods by
 * ascending order.
 */
package cn.thinkingdata.strategy.rules.core;

import java.lang.reflect.Method;

public final class OrderedMethod implements Comparable {
    public final Method method;
    public final int order;

    public OrderedMethod(Method method, int i) {
        this.method = method;
        this.order = i;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        OrderedMethod orderedMethod = (OrderedMethod) obj;
        int i = orderedMethod.order;
        int i2 = this.order;
        // A lower order sorts first, so 1 comes before 2. Equal orders on different methods give 1
        // rather than 0, so a TreeSet keeps both instead of dropping one as a duplicate.
        return i2 < i ? -1 : i2 > i ? 1 : this.method.equals(orderedMethod.method) ? 0 : 1;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderedMethod)) {
            return false;
        }
        OrderedMethod orderedMethod = (OrderedMethod) obj;
        return this.order == orderedMethod.order && this.method.equals(orderedMethod.method);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Built from the same two fields that equals compares.
        return this.method.hashCode() * 31 + this.order;
    }
}
