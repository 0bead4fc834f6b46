/*
 * Pairs a fact's name with its value; both are fixed at construction and both appear in toString.
 */
package cn.thinkingdata.strategy.rules.api;

/** One named fact. */
public final class FactEntry {
    public final String name;
    public final Object value;

    public FactEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Fact{name='" + name + "', value=" + value + "}";
    }
}
