/*
 * Option subclass carrying only a flag, with shared FALSE_OPTION and TRUE_OPTION instances; the
 * public constructor still allows new instances.
 */
package util.options;

import app.options.Option;

public final class BooleanOption extends Option {

    public static final BooleanOption FALSE_OPTION = new BooleanOption(false);
    public static final BooleanOption TRUE_OPTION = new BooleanOption(true);

    public BooleanOption(boolean value) {
        super(value);
    }

}
