/*
 * Keeps named facts as FactEntry objects in a HashSet and finds them by scanning names one by one,
 * so putFact keeps at most one entry per name. putFact never stores a null value, so a null from
 * getFact means the name is absent.
 */
package cn.thinkingdata.strategy.rules.api;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class FactSet implements Iterable {
    /**
     * Public so rule code can walk the entries directly. Iteration order follows the HashSet and
     * is unspecified, which also fixes the order toString prints.
     */
    public final HashSet facts = new HashSet();

    public final Object getFact(String str) {
        Objects.requireNonNull(str, "fact name must not be null");
        FactEntry findFact = findFact(str);
        if (findFact != null) {
            return findFact.value;
        }
        return null;
    }

    public final void putFact(String str, Object obj) {
        Objects.requireNonNull(str, "fact name must not be null");
        Objects.requireNonNull(obj, "fact value must not be null");
        // Any earlier entry with the same name is removed first, so putting "a" twice leaves a
        // single entry holding the second value.
        FactEntry findFact = findFact(str);
        if (findFact != null) {
            this.facts.remove(findFact);
        }
        FactEntry fact = new FactEntry(str, obj);
        FactEntry findFact2 = findFact(fact.name);
        if (findFact2 != null) {
            this.facts.remove(findFact2);
        }
        this.facts.add(fact);
    }

    public final FactEntry findFact(String str) {
        Objects.requireNonNull(str, "fact name must not be null");
        Iterator it = this.facts.iterator();
        while (it.hasNext()) {
            FactEntry fact = (FactEntry) it.next();
            if (fact.name.equals(str)) {
                return fact;
            }
        }
        return null;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.facts.iterator();
    }

    public final String toString() {
        Iterator it = this.facts.iterator();
        StringBuilder sb = new StringBuilder("[");
        while (it.hasNext()) {
            sb.append(((FactEntry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
