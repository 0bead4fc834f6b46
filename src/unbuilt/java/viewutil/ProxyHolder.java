package viewutil;

import components.Component;

/**
 * Implements Component and keeps the given AdIconButtons as its final target.
 */
public final class ProxyHolder implements Component {
    public final AdIconButtons target;

    public ProxyHolder(AdIconButtons target) {
        this.target = target;
    }

}
