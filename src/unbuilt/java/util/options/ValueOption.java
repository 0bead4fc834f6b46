/*
 * Option that pairs any object value with the flag passed on to Option.
 */
package util.options;

import app.options.Option;

public final class ValueOption extends Option {

    public final Object value;

    public ValueOption(Object value, boolean flag) {
        super(flag);
        this.value = value;
    }

}
